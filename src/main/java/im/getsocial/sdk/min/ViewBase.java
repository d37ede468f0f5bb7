package im.getsocial.sdk.min;

/**
 * Base of the views driven by a presenter of type P.
 */
public abstract class ViewBase<P> {
}
