/*
 * Marks one pending notification as read on the server, sending its id as a one-element list with
 * read set to true. It then hands the notification to a new NotificationHandler on both success
 * and failure; a failure is only logged.
 */
package im.getsocial.sdk.min;

import im.getsocial.sdk.CompletionCallback;
import im.getsocial.sdk.GetSocialException;

import java.util.Collections;

public final class MarkNotificationReadRequest extends ApiRequest {

    final static Logger logger = LoggerFactory.getLogger(MarkNotificationReadRequest.class);

    public final void markRead(final PendingNotification notification) {
        // A null notification fails here before any request is sent.
        Validators.Assertions.assertTrue(Validators.isNotNull(notification), "Notification can not be null");
        execute(getService().setRead(Collections.singletonList(notification.getNotification().getId()), true), new CompletionCallback() {
            @Override
            public void onSuccess() {
                new NotificationHandler().handle(notification);
            }

            @Override
            public void onFailure(GetSocialException exception) {
                logger.warn("Failed to mark notification as read: " + exception.getMessage());
                logger.error(exception);
                // still notify the listener
                new NotificationHandler().handle(notification);
            }
        });
    }
}
