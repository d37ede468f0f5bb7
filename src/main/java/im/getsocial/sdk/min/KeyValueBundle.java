/*
 * Holds a key, a type and a string map, and reads map entries as typed values with defaults. The
 * constructor copies the given map, or starts empty on null, so later changes to the caller's map
 * do not reach the bundle.
 */
package im.getsocial.sdk.min;

import java.util.HashMap;
import java.util.Map;

public final class KeyValueBundle {

    private final String key;
    private final String type;
    private final Map<String, String> values;

    public KeyValueBundle(String key, String type, Map<String, String> values) {
        this.key = key;
        this.type = type;
        if (values == null) {
            this.values = new HashMap<>();
        } else {
            this.values = new HashMap<>(values);
        }
    }

    public final String getKey() {
        return key;
    }

    public final String getType() {
        return type;
    }

    /**
     * The default is used only when the key is absent. A present value such as "abc", or null,
     * throws NumberFormatException.
     */
    public final int getInt(final String key, final int defaultValue) {
        if (values.containsKey(key)) {
            return Integer.parseInt(values.get(key));
        } else
            return defaultValue;
    }

    /**
     * Any present value other than "true" in any case gives false; "yes" returns false, not the
     * default.
     */
    public final  boolean getBoolean(final String key, final boolean defaultValue) {
        if (values.containsKey(key)) {
            return Boolean.parseBoolean(values.get(key));
        } else
            return defaultValue;
    }
}
