package im.getsocial.sdk.min;

/**
 * This class is responsible for deciding whether notification should be sent to user
 * It distinguishes between notifications received in background and foreground
 * Passes notification to Processor if it needs to be shown
 * In foreground it marks as read if needed.
 */
public final class NotificationRouter implements Component {

    private static final Logger logger = LoggerFactory.getLogger(NotificationRouter.class);

    @Inject PushSettings pushSettings;
    @Inject SessionStore sessionStore;
    @Inject NotificationProcessor processor;

    public NotificationRouter() {
        PresenterRegistry.register(this);
    }

    public final void route(final PendingNotification notification) {
        Validators.Assertions.assertTrue(Validators.isNotNull(notification), "Notification can not be null");

        // Notifications whose user differs from the stored "user_id" are discarded before any
        // handling.
        if (!notification.belongsToUser(sessionStore.get("user_id"))) {
            logger.warn("Notification received for another user, won't process.");
            return;
        }

        if (pushSettings.isMarkReadEnabled()) {
            // In foreground, handling is deferred until the mark-read request completes. On this
            // branch the processor is never invoked.
            if (notification.isForeground()) {
                new MarkNotificationReadRequest().markRead(notification);
            } else {
                handleNotification(notification);
            }
        } else {
            // Without mark-read, a foreground notification that was not push-delivered goes to
            // both the handler and the processor.
            if (!notification.isPushDelivered()) {
                handleNotification(notification);
            }
            if (notification.isPushDelivered()  || notification.isForeground()) {
                processor.process(notification);
            }
        }
    }

    private static void handleNotification(PendingNotification pendingNotification) {
        new NotificationHandler().handle(pendingNotification);
    }
}
