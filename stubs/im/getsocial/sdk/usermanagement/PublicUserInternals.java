// Stand-in for the GetSocial SDK's internal access to public users, not the real library: sets the
// friend flag.
package im.getsocial.sdk.usermanagement;

public final class PublicUserInternals {

    private PublicUserInternals() {
    }

    public static void set(PublicUser user, boolean isFriend) {
        user.friend = isFriend;
    }
}
