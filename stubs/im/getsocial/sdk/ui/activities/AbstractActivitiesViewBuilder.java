// Stand-in for the GetSocial UI library's activity view builder base, not the real library: only the
// session factory the likers builders override.
package im.getsocial.sdk.ui.activities;

import im.getsocial.sdk.min.SessionContract;

public abstract class AbstractActivitiesViewBuilder<T extends AbstractActivitiesViewBuilder> {

    protected abstract SessionContract.Session createSession();
}
