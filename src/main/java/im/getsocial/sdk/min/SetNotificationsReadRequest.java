/*
 * Sets the read flag to the given value for all listed notification ids in one service call, and
 * reports completion to the callback.
 */
package im.getsocial.sdk.min;

import im.getsocial.sdk.CompletionCallback;

import java.util.List;

public final class SetNotificationsReadRequest extends ApiRequest {

    public final void setRead(List<String> notificationIds, boolean read, CompletionCallback callback) {
        execute(getService().setRead(notificationIds, read), callback);
    }
}
