/*
 * Immutable entry describing a user by id, display name and avatar URL, built directly or from a
 * PublicUser or UserReference. Equality and hash code use the id alone, so two suggestions with
 * the same id but different names are equal.
 */
package im.getsocial.sdk.min;

import im.getsocial.sdk.usermanagement.PublicUser;
import im.getsocial.sdk.usermanagement.UserReference;

public class UserSuggestion implements Displayable {

    private final String id;
    private final String displayName;
    private final String avatarUrl;

    public UserSuggestion(String id, String displayName, String avatarUrl) {
        this.id = id;
        this.displayName = displayName;
        this.avatarUrl = avatarUrl;
    }

    public UserSuggestion(PublicUser user) {
        this(user.getId(), user.getDisplayName(), user.getAvatarUrl());
    }

    public UserSuggestion(UserReference user) {
        this(user.getId(), user.getDisplayName(), user.getAvatarUrl());
    }

    public final String getAvatarUrl() {
        return avatarUrl;
    }

    @Override
    public final String getDisplayName() {
        return displayName;
    }

    /**
     * Returns the same value as getDisplayName.
     */
    public final String getName() {
        return displayName;
    }

    public final String getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof UserSuggestion)) {
            return false;
        }
        final UserSuggestion user = (UserSuggestion) o;
        return user.id.equals(id);
    }

    @Override
    public int hashCode() {
        // The hash is 527 plus the id's hash, so an id hashing to 3 gives 530. Equal ids always
        // give equal hashes, which matches equals.
        return 527 + id.hashCode();
    }
}
