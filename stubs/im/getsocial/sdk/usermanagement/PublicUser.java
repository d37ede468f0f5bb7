// Stand-in for the GetSocial SDK's public user, not the real library: id, display name, avatar URL and
// whether the user is a friend.
package im.getsocial.sdk.usermanagement;

public class PublicUser {

    private final String id;
    private final String displayName;
    private final String avatarUrl;
    boolean friend;

    public PublicUser(String id, String displayName, String avatarUrl) {
        this.id = id;
        this.displayName = displayName;
        this.avatarUrl = avatarUrl;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public boolean isFriend() {
        return friend;
    }
}
