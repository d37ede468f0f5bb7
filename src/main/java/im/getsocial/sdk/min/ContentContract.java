/*
 * Defines the contract between a content container and its presenter: the abstract view shows
 * session views with a chosen transition and sets a title and a next flag, and the abstract
 * presenter owns that view and handles visibility changes and back presses.
 */
package im.getsocial.sdk.min;

public final class ContentContract {


    public abstract static class View extends ViewBase<ContentContract.Presenter> {

        public abstract void setTitle(String title);
        public abstract void setFlag(boolean hasNext);

        public abstract void close();

        public abstract void show(SessionContract.SessionView sessionView, Transition transition);

        enum Transition {
            INCOMING,
            OUTGOING,
            NO_ANIMATION
        }
    }

    public abstract static class Presenter extends PresenterBase<ContentContract.View> {

        public Presenter(ContentContract.View view) {
            super(view);
        }

        public abstract void setVisible(boolean visible);

        public abstract boolean handleBack();
    }
}
