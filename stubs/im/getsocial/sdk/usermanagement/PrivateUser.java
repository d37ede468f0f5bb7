// Stand-in for the GetSocial SDK's signed-in user, not the real library: id and private properties.
package im.getsocial.sdk.usermanagement;

import java.util.Map;

public class PrivateUser {

    private final String id;
    final Map<String, String> privateProperties;

    public PrivateUser(String id, Map<String, String> privateProperties) {
        this.id = id;
        this.privateProperties = privateProperties;
    }

    public String getId() {
        return id;
    }
}
