/*
 * Wraps a received notification with the user it is for, how it was delivered, an expiry time and
 * a sent flag that is set once.
 */
package im.getsocial.sdk.min;

import im.getsocial.sdk.pushnotifications.Notification;

/**
 * A notification received for a user, with how it arrived and whether it was passed on already.
 */
public final class PendingNotification {

    private final Notification notification;
    private final String userId;
    private final boolean foreground;
    private final boolean pushDelivered;
    private final long expiresAt;
    /**
     * Starts false, and only markAsSent changes it, so once true it stays true.
     */
    private boolean sent;

    /**
     * expiresAt is a System.currentTimeMillis() time.
     */
    public PendingNotification(Notification notification, String userId, boolean foreground, boolean pushDelivered, long expiresAt) {
        this.notification = notification;
        this.userId = userId;
        this.foreground = foreground;
        this.pushDelivered = pushDelivered;
        this.expiresAt = expiresAt;
    }

    public Notification getNotification() {
        return notification;
    }

    public boolean belongsToUser(String userId) {
        // A null argument gives false; the stored userId must not be null, or this call throws.
        return this.userId.equals(userId);
    }

    public boolean isForeground() {
        return foreground;
    }

    public boolean isPushDelivered() {
        return pushDelivered;
    }

    public boolean isExpired() {
        // The comparison is strict: with expiresAt 1000, the notification is still live when the
        // time is exactly 1000 and expired from 1001 on.
        return System.currentTimeMillis() > expiresAt;
    }

    public boolean isAlreadySent() {
        return sent;
    }

    public void markAsSent() {
        // Calling this again changes nothing.
        sent = true;
    }
}
