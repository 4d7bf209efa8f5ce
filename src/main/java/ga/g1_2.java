package ga;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** An immutable map built from alternating keys and values. */
public final class g1_2 extends AbstractMap {
    private final Map entries;

    private g1_2(Map entries) {
        this.entries = Collections.unmodifiableMap(entries);
    }

    /**
     * The map of the first size key/value pairs of alternating. A repeated key keeps its last value
     * and is recorded in builder.state (the first one only); without a builder it throws.
     */
    public static g1_2 b(int size, Object[] alternating, app.bridge.ComponentHolder builder) {
        LinkedHashMap map = new LinkedHashMap();
        for (int i = 0; i < size; i++) {
            Object key = alternating[i * 2];
            Object value = alternating[i * 2 + 1];
            if (map.containsKey(key)) {
                m0_2 duplicate = new m0_2(key, map.get(key), value);
                if (builder == null) {
                    throw duplicate.a();
                }
                if (builder.state == null) {
                    builder.state = duplicate;
                }
            }
            map.put(key, value);
        }
        return new g1_2(map);
    }

    @Override
    public Set entrySet() {
        return entries.entrySet();
    }
}
