package im.getsocial.sdk.min;

import im.getsocial.sdk.InMemoryService;
import im.getsocial.sdk.pushnotifications.Notification;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a local copy of the service's notifications; sync replaces it with the service's current list.
 */
class NotificationSyncWorker {

    final List<Notification> notifications = new ArrayList<>();

    void sync() {
        notifications.clear();
        notifications.addAll(InMemoryService.getNotifications());
    }
}
