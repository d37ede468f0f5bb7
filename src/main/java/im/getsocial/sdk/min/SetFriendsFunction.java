/*
 * Passes a list of user ids to FriendsService.setFriends and returns what it returns.
 */
package im.getsocial.sdk.min;

import java.util.List;

public class SetFriendsFunction implements Function {

    @Inject
    FriendsService service;

    public SetFriendsFunction() {
        PresenterRegistry.register(this);
    }

    @Override
    public final Object apply(Object input) {
        final List<String> userIdList = (List<String>) input;
        Validators.Assertions.assertTrue(Validators.isNotNull(userIdList), "Can not call SetFriendsFunc with null userId list");

        // An empty list returns Tasks.of(0) without calling the service, while a null list has
        // already failed the assertion above.
        if (userIdList.isEmpty()) {
            return Tasks.of(0);
        }
        return service.setFriends(userIdList);
    }
}
