/*
 * Value wrapper around a single KeyMaterial taken from a QuirkSupplier. Its equality and hash code
 * depend on that key alone.
 */
package app.barcode.internal;

import java.util.Arrays;

import quirks.QuirkSupplier;
import common.NullSafe;

public final class KeyHolder {

    public final KeyMaterial key;

    public KeyHolder(QuirkSupplier builder) {
        // Throws ClassCastException if the supplier's value is some other type.
        this.key = (KeyMaterial) builder.value;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof KeyHolder)) {
        return false;
        }
        KeyHolder other = (KeyHolder) obj;
        return NullSafe.equal(this.key, other.key);
    }

    @Override
    public int hashCode() {
        // Gives the same hash as a one-element array holding key; a null key hashes to 31.
        return Arrays.hashCode(new Object[]{key});
    }
}
