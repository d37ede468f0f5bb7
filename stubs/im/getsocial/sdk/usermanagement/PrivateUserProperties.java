// Stand-in for the GetSocial SDK's private user properties, not the real library: reads a user's
// private property, null when absent.
package im.getsocial.sdk.usermanagement;

public class PrivateUserProperties {

    private final PrivateUser user;

    public PrivateUserProperties(PrivateUser user) {
        this.user = user;
    }

    public String get(String key) {
        return user.privateProperties.get(key);
    }
}
