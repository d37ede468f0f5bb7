/*
 * Keeps the view given at construction; subclasses read it with getView.
 */
package im.getsocial.sdk.min;

public abstract class PresenterBase<V> {

    private final V view;

    public PresenterBase(V view) {
        this.view = view;
    }

    public final V getView() {
        return view;
    }
}
