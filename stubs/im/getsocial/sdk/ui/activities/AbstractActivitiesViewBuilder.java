// Stand-in for the GetSocial UI library's activity view builder base, not the real library: the session
// factory the likers builders override, and show(), the host's part only, as GetSocialUi's invites
// builder does it (a ContentPresenter showing the session in a dialog over the resumed Activity).
package im.getsocial.sdk.ui.activities;

import android.app.Activity;

import im.getsocial.sdk.min.ContentDialog;
import im.getsocial.sdk.min.ContentPresenter;
import im.getsocial.sdk.min.ForegroundActivity;
import im.getsocial.sdk.min.SessionContract;

public abstract class AbstractActivitiesViewBuilder<T extends AbstractActivitiesViewBuilder> {

    protected abstract SessionContract.Session createSession();

    /**
     * Returns false when no Activity is resumed to show the view over.
     */
    public boolean show() {
        final Activity activity = ForegroundActivity.get();
        if (activity == null) {
            return false;
        }
        new ContentPresenter(new ContentDialog(activity)).show(createSession(), null);
        return true;
    }
}
