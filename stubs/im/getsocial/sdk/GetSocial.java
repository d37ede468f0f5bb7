// Stand-in for the GetSocial SDK's entry point, not the real library: the calls the app makes,
// answered by the in-memory service (InMemoryService) instead of the remote one.
package im.getsocial.sdk;

import im.getsocial.sdk.invites.InviteCallback;
import im.getsocial.sdk.invites.InviteChannel;
import im.getsocial.sdk.invites.InviteContent;
import im.getsocial.sdk.invites.LinkParams;
import im.getsocial.sdk.usermanagement.PublicUser;

import java.util.List;

public final class GetSocial {

    private GetSocial() {
    }

    public static void getActivityLikers(String activityId, int offset, int limit, Callback<List<PublicUser>> callback) {
        InMemoryService.getActivityLikers(activityId, offset, limit, callback);
    }

    public static void sendInvite(String channelId, InviteContent content, LinkParams linkParams, InviteCallback callback) {
        InMemoryService.sendInvite(channelId, content, linkParams, callback);
    }

    public static List<InviteChannel> getInviteChannels() {
        return InMemoryService.getInviteChannels();
    }
}
