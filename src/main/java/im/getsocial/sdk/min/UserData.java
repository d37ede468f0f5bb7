/*
 * Mutable user record: id, avatar, name, identities as provider and user-id pairs, public
 * properties and a friend flag.
 */
package im.getsocial.sdk.min;

import java.util.List;
import java.util.Map;

/**
 * A user as the service sends it.
 */
final class UserData {

    static final class Identity {
        String provider;
        String userId;
    }

    String id;
    String avatarUrl;
    String displayName;
    List<Identity> identities;
    Map<String, String> publicProperties;
    boolean isFriend;
}
