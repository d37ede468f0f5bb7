package im.getsocial.sdk.min;

import java.util.HashMap;
import java.util.Map;

/**
 * Values of the signed-in session, such as "user_id".
 */
class SessionStore {

    private final Map<String, String> values = new HashMap<>();

    void put(String key, String value) {
        values.put(key, value);
    }

    String get(String key) {
        return values.get(key);
    }
}
