package im.getsocial.sdk.min;

import java.util.List;

final class MutualFriendsCounter {

    private MutualFriendsCounter() {
    }

    /**
     * No list counts as no mutual friends.
     */
    static int count(List<String> mutualFriends) {
        return mutualFriends == null ? 0 : mutualFriends.size();
    }
}
