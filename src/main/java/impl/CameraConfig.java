/*
 * Stores options in insertion order and answers a lookup of a missing key with the caller's
 * default.
 */
package impl;

import java.util.LinkedHashMap;
import java.util.Map;

/** Camera configuration options by key. */
public final class CameraConfig implements CameraConfigProvider {
    public final Map<ConfigKey, Object> options = new LinkedHashMap<>();

    public Object retrieveOption(ConfigKey key, Object defaultValue) {
        // containsKey is checked first, so an option stored as null returns null rather than
        // defaultValue.
        return options.containsKey(key) ? options.get(key) : defaultValue;
    }

    public void insertOption(ConfigKey key, Object value) {
        options.put(key, value);
    }
}
