/*
 * Gives subclasses Map.Entry equality, hashing and key=value text built from their getKey and
 * getValue, so they match entries of other maps.
 */
package app.barcode.internal;

import java.util.Map;
import java.util.Objects;

/** Map.Entry base with the Map.Entry equals, hashCode and key=value text. */
public abstract class AbstractMapEntry implements Map.Entry {
    public AbstractMapEntry(int unused) {
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry other = (Map.Entry) obj;
        return Objects.equals(getKey(), other.getKey()) && Objects.equals(getValue(), other.getValue());
    }

    @Override
    public int hashCode() {
        Object key = getKey();
        Object value = getValue();
        // Key hash XOR value hash, with 0 for null, as Map.Entry specifies; a null key with value
        // 5 hashes to 5.
        return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
    }

    @Override
    public String toString() {
        return getKey() + "=" + getValue();
    }
}
