package im.getsocial.sdk.min;

import java.util.List;

/**
 * A suggested friend as the service sends it: the user and the ids of the mutual friends.
 */
final class SuggestedFriendResponse {

    UserData user;
    List<String> mutualFriends;
}
