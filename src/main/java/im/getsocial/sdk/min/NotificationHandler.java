/*
 * Delivers a pending notification to listeners. handle skips notifications flagged as already sent
 * or expired and flags the rest as sent. It then, on the main-thread executor, offers the
 * notification to the processor's listener, the built-in URL opener and the optional custom
 * listener, in that order. Delivery stops at the first listener that returns true.
 */
package im.getsocial.sdk.min;

import im.getsocial.sdk.pushnotifications.Notification;
import im.getsocial.sdk.pushnotifications.NotificationListener;

import java.util.Arrays;

public final class NotificationHandler implements Component {

    private static final Logger logger = LoggerFactory.getLogger(NotificationHandler.class);

    @Inject
    MainThreadExecutor executor;

    @Nullable
    @Inject
    NotificationListener customListener;

    @Inject
    NotificationProcessor processor;

    public NotificationHandler() {
        PresenterRegistry.register(this);
    }

    public final void handle(final PendingNotification notification) {
        Validators.Assertions.assertTrue(Validators.isNotNull(notification), "Notification can not be null");

        if (notification.isAlreadySent() || notification.isExpired()) {
            logger.debug("Won't notify listeners, notification state: alreadySent = " + notification.isAlreadySent() +
                    ", expired = " + notification.isExpired());
            return;
        }
        // The flag is set before the executor runs. A second handle call for the same notification
        // therefore returns early, even if the first delivery has not run yet.
        notification.markAsSent();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // customListener is @Nullable, and the loop null-checks every entry before calling
                // it.
                Iterable<NotificationListener> listeners = Arrays.asList(processor.getListener(),
                        new OpenUrlListener(),
                        customListener);
                for (NotificationListener listener : listeners) {
                    if (listener != null && listener.onNotificationReceived(notification.getNotification(), notification.isForeground())) {
                        return;
                    }
                }
            }
        });
    }

    static final class OpenUrlListener implements NotificationListener {

        @Inject
        UrlOpener urlOpener;

        OpenUrlListener() {
            PresenterRegistry.register(this);
        }

        @Override
        public final boolean onNotificationReceived(Notification notification, boolean isForeground) {
            // Acts only on foreground notifications with action type 4. It opens the URL stored
            // under "$url" in the action data and returns true, so later listeners are skipped.
            // Anything else returns false.
            if (!isForeground) {
                return false;
            }
            if (notification.getActionType() == 4) {
                urlOpener.openUrl((String) notification.getActionData().get("$url"));
                return true;
            }
            return false;
        }
    }
}
