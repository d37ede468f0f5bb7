/*
 * Converts a suggested-friend response into a SuggestedFriend. It copies the user's id, avatar
 * URL, display name, identities and public properties, and counts the mutual friends. A response
 * with no user data is mapped from an empty UserData instead of failing.
 */
package im.getsocial.sdk.min;

import im.getsocial.sdk.socialgraph.SuggestedFriend;
import im.getsocial.sdk.usermanagement.PublicUserInternals;

import java.util.Map;

public final class SuggestedFriendMapper {

    private SuggestedFriendMapper() {
    }

    public static SuggestedFriend map(final SuggestedFriendResponse response) {
        final UserData user = response.user == null ? new UserData() : response.user;
        // Identities arrive in the response's own form and are turned into a plain string map
        // before the builder takes them.
        final Map<String, String> identities = IdentityMapper.toMap(user.identities);
        final SuggestedFriend suggestedFriend = new SuggestedFriend.Builder(user.id).setAvatarUrl(user.avatarUrl)
            .setDisplayName(user.displayName)
            .setIdentities(identities)
            .setPublicProperties(user.publicProperties)
            .setMutualFriendsCount(MutualFriendsCounter.count(response.mutualFriends))
            .build();
        PublicUserInternals.set(suggestedFriend, user.isFriend);
        PublicUserInternals.set(suggestedFriend, false);
        return suggestedFriend;
    }
}
