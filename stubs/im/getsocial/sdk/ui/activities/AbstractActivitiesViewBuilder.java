// Stand-in for the GetSocial UI library's activity view builder base, not the real library: the session
// factory the likers builders override, and show(), the host's part only, through GetSocialUi.show as the
// invites builder does it (a ContentPresenter showing the session in a dialog over the resumed Activity).
package im.getsocial.sdk.ui.activities;

import im.getsocial.sdk.min.SessionContract;
import im.getsocial.sdk.ui.GetSocialUi;

public abstract class AbstractActivitiesViewBuilder<T extends AbstractActivitiesViewBuilder> {

    protected abstract SessionContract.Session createSession();

    /**
     * Returns false when no Activity is resumed to show the view over.
     */
    public boolean show() {
        return GetSocialUi.show(createSession());
    }
}
