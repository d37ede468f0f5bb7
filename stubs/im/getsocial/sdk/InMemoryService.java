// Stand-in for the GetSocial remote service, not the real one: plain in-memory state behind the SDK
// stand-ins and the services of im.getsocial.sdk.min (invite channels, sent invites, activity likers,
// notifications, push flag, friends, the signed-in user). Error codes it answers: 207 for the likers of
// an activity it does not know yet, 400 for a missing activity id, 404 for an unknown invite channel or
// notification id, 500 for an invite through a channel whose invites fail.
package im.getsocial.sdk;

import im.getsocial.sdk.invites.InviteCallback;
import im.getsocial.sdk.invites.InviteChannel;
import im.getsocial.sdk.invites.InviteContent;
import im.getsocial.sdk.invites.LinkParams;
import im.getsocial.sdk.pushnotifications.Notification;
import im.getsocial.sdk.pushnotifications.NotificationsSummary;
import im.getsocial.sdk.usermanagement.PrivateUser;
import im.getsocial.sdk.usermanagement.PublicUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class InMemoryService {

    /**
     * What an invite through a channel ends in: sent, cancelled by the user, or failed.
     */
    public enum Outcome {
        COMPLETE,
        CANCEL,
        ERROR
    }

    public static final class SentInvite {

        public final String channelId;
        public final InviteContent content;
        public final LinkParams linkParams;

        SentInvite(String channelId, InviteContent content, LinkParams linkParams) {
            this.channelId = channelId;
            this.content = content;
            this.linkParams = linkParams;
        }
    }

    private static final List<InviteChannel> channels = new ArrayList<>();
    private static final Map<String, Outcome> outcomes = new HashMap<>();
    private static final List<SentInvite> sentInvites = new ArrayList<>();
    private static final Map<String, List<PublicUser>> likers = new HashMap<>();
    private static final Map<String, Notification> notifications = new LinkedHashMap<>();
    private static final Set<String> readNotifications = new HashSet<>();
    private static final List<String> friends = new ArrayList<>();
    private static final PrivateUser currentUser = new PrivateUser("1", new HashMap<String, String>());
    private static boolean pushEnabled = true;

    static {
        addInviteChannel(new InviteChannel("email", "Email", null), Outcome.COMPLETE);
        addInviteChannel(new InviteChannel("sms", "SMS", null), Outcome.COMPLETE);
        addInviteChannel(new InviteChannel("generic", "Share", null), Outcome.COMPLETE);
    }

    private InMemoryService() {
    }

    public static void addInviteChannel(InviteChannel channel, Outcome outcome) {
        channels.add(channel);
        outcomes.put(channel.getChannelId(), outcome);
    }

    static List<InviteChannel> getInviteChannels() {
        return new ArrayList<>(channels);
    }

    static void sendInvite(String channelId, InviteContent content, LinkParams linkParams, InviteCallback callback) {
        final Outcome outcome = outcomes.get(channelId);
        if (outcome == null) {
            callback.onError(new GetSocialException(404, "Unknown invite channel: " + channelId));
        } else if (outcome == Outcome.ERROR) {
            callback.onError(new GetSocialException(500, "Invite through " + channelId + " failed"));
        } else if (outcome == Outcome.CANCEL) {
            callback.onCancel();
        } else {
            sentInvites.add(new SentInvite(channelId, content, linkParams));
            callback.onComplete();
        }
    }

    public static List<SentInvite> getSentInvites() {
        return new ArrayList<>(sentInvites);
    }

    /**
     * The service knows an activity once it has a liker.
     */
    public static void addLiker(String activityId, PublicUser user) {
        List<PublicUser> users = likers.get(activityId);
        if (users == null) {
            users = new ArrayList<>();
            likers.put(activityId, users);
        }
        users.add(user);
    }

    static void getActivityLikers(String activityId, int offset, int limit, Callback<List<PublicUser>> callback) {
        if (activityId == null) {
            callback.onFailure(new GetSocialException(400, "Activity id is missing"));
            return;
        }
        final List<PublicUser> users = likers.get(activityId);
        if (users == null) {
            callback.onFailure(new GetSocialException(207, "Activity " + activityId + " is not known yet"));
            return;
        }
        final int from = Math.min(offset, users.size());
        callback.onSuccess(new ArrayList<>(users.subList(from, Math.min(from + limit, users.size()))));
    }

    public static void addNotification(Notification notification) {
        notifications.put(notification.getId(), notification);
    }

    public static List<Notification> getNotifications() {
        return new ArrayList<>(notifications.values());
    }

    public static void setNotificationsRead(List<String> ids, boolean read) {
        for (String id : ids) {
            if (!notifications.containsKey(id)) {
                throw new GetSocialException(404, "Unknown notification: " + id);
            }
            if (read) {
                readNotifications.add(id);
            } else {
                readNotifications.remove(id);
            }
        }
    }

    public static void deleteNotification(String id) {
        if (notifications.remove(id) == null) {
            throw new GetSocialException(404, "Unknown notification: " + id);
        }
        readNotifications.remove(id);
    }

    /**
     * Counts the notifications whose status ("read" or "unread") is one of the given ones.
     */
    public static NotificationsSummary getNotificationsSummary(List<String> statuses) {
        int count = 0;
        for (String id : notifications.keySet()) {
            if (statuses.contains(readNotifications.contains(id) ? "read" : "unread")) {
                count++;
            }
        }
        return new NotificationsSummary(count);
    }

    public static boolean isPushEnabled() {
        return pushEnabled;
    }

    public static void setPushEnabled(boolean enabled) {
        pushEnabled = enabled;
    }

    /**
     * Replaces the friend list and returns how many friends it now has.
     */
    public static int setFriends(List<String> userIds) {
        friends.clear();
        friends.addAll(userIds);
        return friends.size();
    }

    public static List<String> getFriends() {
        return new ArrayList<>(friends);
    }

    public static PrivateUser getCurrentUser() {
        return currentUser;
    }
}
