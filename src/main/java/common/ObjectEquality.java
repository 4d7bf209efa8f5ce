/*
 * Delegates to NullSafe.equal, so two nulls count as equal.
 */
package common;

/** Null-safe equality (see NullSafe). */
public final class ObjectEquality {
    private ObjectEquality() {
    }

    public static boolean equal(Object a, Object b) {
        return NullSafe.equal(a, b);
    }
}
