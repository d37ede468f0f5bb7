// Stand-in for the GetSocial UI library's entry point, not the real library: the invites view, shown
// through im.getsocial.sdk.min (an InviteSender made from the content, link params and callback, a
// ContentPresenter hosting the invite session, its channel list in a dialog over the resumed Activity).
package im.getsocial.sdk.ui;

import android.app.Activity;

import im.getsocial.sdk.invites.InviteContent;
import im.getsocial.sdk.invites.LinkParams;
import im.getsocial.sdk.min.ContentDialog;
import im.getsocial.sdk.min.ContentPresenter;
import im.getsocial.sdk.min.ForegroundActivity;
import im.getsocial.sdk.min.InviteChannelListView;
import im.getsocial.sdk.min.InviteSender;
import im.getsocial.sdk.min.InviteSession;
import im.getsocial.sdk.min.SessionContract;
import im.getsocial.sdk.ui.invites.InviteUiCallback;

public final class GetSocialUi {

    private GetSocialUi() {
    }

    /**
     * The host's part of every view builder's show(): a ContentPresenter shows the session in a dialog over
     * the resumed Activity. Returns false when no Activity is resumed.
     */
    public static boolean show(SessionContract.Session session) {
        final Activity activity = ForegroundActivity.get();
        if (activity == null) {
            return false;
        }
        new ContentPresenter(new ContentDialog(activity)).show(session, null);
        return true;
    }

    public static InvitesViewBuilder createInvitesView() {
        return new InvitesViewBuilder();
    }

    public static final class InvitesViewBuilder {

        private LinkParams linkParams;
        private InviteContent content;
        private InviteUiCallback callback;

        public InvitesViewBuilder setLinkParams(LinkParams linkParams) {
            this.linkParams = linkParams;
            return this;
        }

        public InvitesViewBuilder setCustomInviteContent(InviteContent content) {
            this.content = content;
            return this;
        }

        public InvitesViewBuilder setInviteCallback(InviteUiCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Returns false when no Activity is resumed to show the view over.
         */
        public boolean show() {
            return GetSocialUi.show(new InviteSession(new InviteChannelListView(), new InviteSender(content, linkParams, callback)));
        }
    }
}
