/*
 * Reports whether a new list of user ids differs from the friend list recorded for the current
 * user. It hashes the list and compares the result with the user's stored "friendlist-hash"
 * property.
 */
package im.getsocial.sdk.min;

import im.getsocial.sdk.usermanagement.PrivateUser;
import im.getsocial.sdk.usermanagement.PrivateUserProperties;

import java.util.List;

public class HasFriendlistChangedFunction implements Function {

    @Inject CurrentUserProvider userProvider;

    public HasFriendlistChangedFunction() {
        PresenterRegistry.register(this);
    }

    @Override
    public final Object apply(Object input) {
        final List<String> inputList = (List<String>) input;
        final PrivateUser user = userProvider.getUser();
        final String existingFriendlistHash = new PrivateUserProperties(user).get("friendlist-hash");
        final String newFriendlistHash = FriendlistHasher.hash(inputList);
        // The comparison ignores case. If the stored hash is null, equalsIgnoreCase returns false,
        // so the result is true.
        return !newFriendlistHash.equalsIgnoreCase(existingFriendlistHash);
    }

}
