/*
 * Passes both objects to common.NullSafe.equal and returns its answer.
 */
package util;

/** Null-safe equality. */
public final class Equalities {
    private Equalities() {
    }

    public static boolean equal(Object a, Object b) {
        return common.NullSafe.equal(a, b);
    }
}
