package im.getsocial.sdk.min;

import im.getsocial.sdk.pushnotifications.Notification;
import im.getsocial.sdk.pushnotifications.NotificationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows notifications; in memory, a shown notification is kept in the shown list.
 */
class NotificationProcessor {

    final List<Notification> shown = new ArrayList<>();

    /**
     * Nothing in the program sets a listener on the processor, so there is none.
     */
    NotificationListener getListener() {
        return null;
    }

    void process(PendingNotification notification) {
        shown.add(notification.getNotification());
    }
}
