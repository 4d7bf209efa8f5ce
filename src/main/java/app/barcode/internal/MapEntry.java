/*
 * Immutable key-value pair: the getters return the constructor arguments and setValue always
 * throws, so an entry never changes. Serializing it succeeds only when both key and value are
 * serializable.
 */
package app.barcode.internal;

import java.io.Serializable;

public final class MapEntry extends AbstractMapEntry implements Serializable {
    public final Object key;
    public final Object value;

    public MapEntry(Object key, Object value) {
        super(0);
        this.key = key;
        this.value = value;
    }

    @Override
    public Object getKey() {
        return key;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public Object setValue(Object newValue) {
        throw new UnsupportedOperationException();
    }
}
