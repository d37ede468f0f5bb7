/*
 * Asks the service whether notifications are enabled and passes the Boolean result to the
 * callback.
 */
package im.getsocial.sdk.min;

import im.getsocial.sdk.Callback;

public final class NotificationsEnabledRequest extends ApiRequest {

    public final void execute(final Callback<Boolean> callback) {
        execute(getService().isEnabled(), callback);
    }
}
