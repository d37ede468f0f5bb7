/*
 * Both execute methods run the task on the caller's thread and call the callback exactly once.
 */
package im.getsocial.sdk.min;

import im.getsocial.sdk.Callback;
import im.getsocial.sdk.CompletionCallback;
import im.getsocial.sdk.GetSocialException;

/**
 * Runs a task against the service and reports once, after the task has finished.
 */
public abstract class ApiRequest {

    private final NotificationsService service = new NotificationsService();

    final NotificationsService getService() {
        return service;
    }

    final <T> void execute(Task task, Callback<T> callback) {
        final Object value;
        try {
            value = task.call();
        } catch (GetSocialException exception) {
            callback.onFailure(exception);
            return;
        }
        // onSuccess sits outside the try, so an exception it throws is not reported as a failure.
        callback.onSuccess((T) value);
    }

    final void execute(Task task, CompletionCallback callback) {
        try {
            task.call();
        } catch (GetSocialException exception) {
            callback.onFailure(exception);
            return;
        }
        callback.onSuccess();
    }
}
