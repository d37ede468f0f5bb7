package im.getsocial.sdk.min;

import im.getsocial.sdk.InMemoryService;
import im.getsocial.sdk.pushnotifications.NotificationsSummary;

import java.util.List;

/**
 * The notification calls of the service, as tasks that run when executed.
 */
final class NotificationsService {

    Task setRead(final List<String> notificationIds, final boolean read) {
        return new Task() {
            @Override
            public Object call() {
                InMemoryService.setNotificationsRead(notificationIds, read);
                return null;
            }
        };
    }

    Task isEnabled() {
        return new Task() {
            @Override
            public Object call() {
                return InMemoryService.isPushEnabled();
            }
        };
    }

    Task setPushEnabled(final boolean enabled) {
        return new Task() {
            @Override
            public Object call() {
                InMemoryService.setPushEnabled(enabled);
                return null;
            }
        };
    }

    /**
     * The in-memory service holds the signed-in user's notifications only, so the params' user
     * does not narrow the count.
     */
    NotificationsSummary getSummary(List<String> filters, SummaryParams params) {
        return InMemoryService.getNotificationsSummary(filters);
    }
}
