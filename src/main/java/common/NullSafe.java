/*
 * True for the same reference, including two nulls, or when a.equals(b) holds.
 */
package common;

/** Null-safe equality. */
public final class NullSafe {
    private NullSafe() {
    }

    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
