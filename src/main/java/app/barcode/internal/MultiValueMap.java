/*
 * Maps each key to an ArrayList of values held in a ValueMap, and keeps totalSize as the count of
 * all values across keys. put creates a list on the first value for a key and appends to it
 * afterwards. clear empties every list before dropping the map entries and resetting the count.
 * Both fields are transient, so default serialization skips them.
 */
package app.barcode.internal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public final class MultiValueMap extends WakeAdvertiseCallback implements Serializable {

    /**
     * Rises only when a value is actually added; clear sets it back to 0.
     */
    public transient int totalSize;

    public final transient ValueMap map;

    public MultiValueMap() {
        super(0);
        ValueMap map = new ValueMap();
        // Confirms the new backing map starts empty, matching the initial count of 0.
        if (!map.isEmpty()) {
            throw new IllegalArgumentException();
        }
        this.map = map;
    }

    public void clear() {
        final ValueMap map = this.map;

        // The lists are emptied before the map is cleared, so any list reference obtained earlier
        // is left empty as well.
        for (Collection<Object> valueCollection : (Collection<Collection<Object>>) map.values()) {
            valueCollection.clear();
        }
        map.clear();
        totalSize = 0;
    }

    public boolean put(Object target, Object c) {
        ValueMap map = this.map;
        Collection<Object> values = (Collection<Object>) map.get(target);
        if (values == null) {
            values = new ArrayList<>(3);
            boolean result = values.add(c);
            // ArrayList add returns true, so this fires only if a collection breaks that contract.
            if (!result) {
                throw new AssertionError("New Collection violated the Collection spec");
            }
            totalSize++;
            map.put(target, values);
            return true;
        } else {
            // Duplicate values are kept, since the list accepts a repeated value and the count
            // rises for each one.
            if (values.add(c)) {
                totalSize++;
                return true;
            } else {
                return false;
            }
        }
    }
}
