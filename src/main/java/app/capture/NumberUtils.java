/*
 * Wraps a string-keyed tag map. EMPTY is backed by an empty map, and getTag returns null for any
 * key that is not present.
 */
package app.capture;

import java.util.Collections;
import java.util.Map;

/** CameraX TagBundle: tags attached to a capture. */
public final class NumberUtils {
    public static final NumberUtils EMPTY = new NumberUtils(Collections.emptyMap());

    public final Map<String, Object> tags;

    public NumberUtils(Map<String, Object> tags) {
        this.tags = tags;
    }

    public Object getTag(String key) {
        return tags.get(key);
    }
}
