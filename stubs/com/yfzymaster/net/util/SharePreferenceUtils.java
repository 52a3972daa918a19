// Stand-in for the sign-in service's client: its settings store, kept in memory in a map.
package com.yfzymaster.net.util;

import java.util.HashMap;
import java.util.Map;

public class SharePreferenceUtils {

    private static final Map<String, Object> VALUES = new HashMap<>();

    public static synchronized void put(String key, Object value) {
        VALUES.put(key, value);
    }

    /** Returns the stored value, or def when nothing is stored or the stored value has another type. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(String key, T def) {
        Object value = VALUES.get(key);
        if (value == null || (def != null && !def.getClass().isInstance(value))) {
            return def;
        }
        return (T) value;
    }
}
