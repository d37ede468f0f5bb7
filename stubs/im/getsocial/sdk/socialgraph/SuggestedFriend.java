// Stand-in for the GetSocial SDK's suggested friend, not the real library: a public user with
// identities, public properties and a mutual friends count, made through a builder.
package im.getsocial.sdk.socialgraph;

import im.getsocial.sdk.usermanagement.PublicUser;

import java.util.Map;

public class SuggestedFriend extends PublicUser {

    private final Map<String, String> identities;
    private final Map<String, String> publicProperties;
    private final int mutualFriendsCount;

    private SuggestedFriend(Builder builder) {
        super(builder.id, builder.displayName, builder.avatarUrl);
        this.identities = builder.identities;
        this.publicProperties = builder.publicProperties;
        this.mutualFriendsCount = builder.mutualFriendsCount;
    }

    public Map<String, String> getIdentities() {
        return identities;
    }

    public Map<String, String> getPublicProperties() {
        return publicProperties;
    }

    public int getMutualFriendsCount() {
        return mutualFriendsCount;
    }

    public static final class Builder {

        private final String id;
        private String avatarUrl;
        private String displayName;
        private Map<String, String> identities;
        private Map<String, String> publicProperties;
        private int mutualFriendsCount;

        public Builder(String id) {
            this.id = id;
        }

        public Builder setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
            return this;
        }

        public Builder setDisplayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        public Builder setIdentities(Map<String, String> identities) {
            this.identities = identities;
            return this;
        }

        public Builder setPublicProperties(Map<String, String> publicProperties) {
            this.publicProperties = publicProperties;
            return this;
        }

        public Builder setMutualFriendsCount(int mutualFriendsCount) {
            this.mutualFriendsCount = mutualFriendsCount;
            return this;
        }

        public SuggestedFriend build() {
            return new SuggestedFriend(this);
        }
    }
}
