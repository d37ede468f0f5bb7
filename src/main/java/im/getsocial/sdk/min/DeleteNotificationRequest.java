/*
 * Deletes a notification: the id seeds a task chain that feeds DeleteNotificationTask, and the
 * outcome goes to the callback.
 */
package im.getsocial.sdk.min;

import im.getsocial.sdk.CompletionCallback;

public final class DeleteNotificationRequest extends ApiRequest {

    public final void delete(String id, CompletionCallback callback) {
        execute(Tasks.of(id).then(new DeleteNotificationTask()), callback);
    }
}
