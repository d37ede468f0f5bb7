// Stand-in for the GetSocial SDK's invite channel, not the real library: id, name and icon URL.
package im.getsocial.sdk.invites;

public class InviteChannel {

    private final String channelId;
    private final String channelName;
    private final String iconImageUrl;

    public InviteChannel(String channelId, String channelName, String iconImageUrl) {
        this.channelId = channelId;
        this.channelName = channelName;
        this.iconImageUrl = iconImageUrl;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }
}
