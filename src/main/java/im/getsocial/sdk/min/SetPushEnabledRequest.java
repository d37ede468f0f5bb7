/*
 * Switches push notifications on or off through the service and reports completion to the
 * callback.
 */
package im.getsocial.sdk.min;

import im.getsocial.sdk.CompletionCallback;

public final class SetPushEnabledRequest extends ApiRequest {

    public final void setEnabled(boolean enabled, CompletionCallback callback) {
        execute(getService().setPushEnabled(enabled), callback);
    }
}
