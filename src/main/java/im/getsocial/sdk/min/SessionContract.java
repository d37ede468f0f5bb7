package im.getsocial.sdk.min;

import android.content.Context;
import android.view.View;

/**
 * A session ties a view and a presenter together: it attaches itself to both, so the view reaches it
 * as its session and the presenter as its getView().
 */
public final class SessionContract {

    public abstract static class Session<V extends SessionView, P extends SessionPresenter> {

        private final V view;
        private final P presenter;
        private ContentContract.Presenter contentPresenter;
        private long startTime;
        private boolean shown;

        public Session(V view, P presenter) {
            this.view = view;
            this.presenter = presenter;
            view.session = this;
            presenter.session = this;
        }

        public final V view() {
            return view;
        }

        final P presenter() {
            return presenter;
        }

        public final boolean isShown() {
            return shown;
        }

        public final void setShown(boolean shown) {
            this.shown = shown;
        }

        /**
         * No session in this package is prepared ahead of being shown; one that is overrides this.
         */
        public boolean isPrepared() {
            return false;
        }

        /**
         * The content presenter showing this session.
         */
        public final void setPresenter(ContentContract.Presenter contentPresenter) {
            this.contentPresenter = contentPresenter;
        }

        final ContentContract.Presenter contentPresenter() {
            return contentPresenter;
        }

        public final void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public final long getStartTime() {
            return startTime;
        }

        public abstract String getTitle();

        /**
         * The "source" reported with the session's analytics.
         */
        public abstract String getSource();

        public final void showMarketing() {
            view.showMarketing();
        }

        public final void showInvites() {
            view.showInvites();
        }
    }

    /**
     * A view without a marketing, invites or feeds screen ignores the call for it.
     */
    public abstract static class SessionView<S extends Session> {

        S session;

        /**
         * The android view the content view shows for this session.
         */
        public abstract View createView(Context context);

        public abstract void render();

        public void showInvites() {
        }

        public void showMarketing() {
        }

        public void showFeeds() {
        }
    }

    public abstract static class SessionPresenter<S extends Session> {

        S session;

        /**
         * The session this presenter is attached to.
         */
        public final S getView() {
            return session;
        }
    }
}
