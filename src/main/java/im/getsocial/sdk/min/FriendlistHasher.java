package im.getsocial.sdk.min;

import android.text.TextUtils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class FriendlistHasher {

    private FriendlistHasher() {
    }

    /**
     * The SHA-1 of the sorted ids as lower-case hex, so the order of the list does not matter.
     */
    static String hash(List<String> userIds) {
        final List<String> sorted = new ArrayList<>(userIds);
        Collections.sort(sorted);
        try {
            final byte[] digest = MessageDigest.getInstance("SHA-1").digest(TextUtils.join(",", sorted).getBytes("UTF-8"));
            return String.format("%040x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
