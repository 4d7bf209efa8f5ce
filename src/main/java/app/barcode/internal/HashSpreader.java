package app.barcode.internal;

/**
 * Mixes the bits of an object's hash code; a null object hashes as 0 before mixing.
 */
public abstract class HashSpreader {

    public static int hash(Object o) {
        int h = o == null ? 0 : o.hashCode();
        // Overflow wraps silently, so the result may be negative. Null and any object whose hash
        // code is 0 both end as 0.
        h *= 0xcc9e2d51;
        h = Integer.rotateLeft(h, 15);
        h *= 0x1b873593;
        return h;
    }

}
