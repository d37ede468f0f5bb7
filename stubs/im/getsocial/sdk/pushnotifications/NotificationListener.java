// Stand-in for the GetSocial SDK's notification listener, not the real library: returns true when it
// consumed the notification.
package im.getsocial.sdk.pushnotifications;

public interface NotificationListener {

    boolean onNotificationReceived(Notification notification, boolean isForeground);
}
