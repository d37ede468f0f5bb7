package im.getsocial.sdk.min;

import im.getsocial.sdk.InMemoryService;

import java.util.List;

class FriendsService {

    /**
     * Replaces the friend list when run; the task's value is the number of friends.
     */
    Task setFriends(final List<String> userIds) {
        return new Task() {
            @Override
            public Object call() {
                return InMemoryService.setFriends(userIds);
            }
        };
    }
}
