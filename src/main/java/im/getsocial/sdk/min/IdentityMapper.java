/*
 * Turns a user's identities into a map from provider to user id.
 */
package im.getsocial.sdk.min;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class IdentityMapper {

    private IdentityMapper() {
    }

    /**
     * Provider to user id; no identities give an empty map.
     */
    static Map<String, String> toMap(List<UserData.Identity> identities) {
        final Map<String, String> map = new HashMap<>();
        // A null list gives an empty map, not null.
        if (identities != null) {
            for (UserData.Identity identity : identities) {
                // If two identities share a provider, the later one in the list wins.
                map.put(identity.provider, identity.userId);
            }
        }
        return map;
    }
}
