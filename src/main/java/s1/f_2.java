/*
 * Argument checks that throw IllegalArgumentException carrying the given message when a condition
 * is false.
 */
package s1;

/** Preconditions. */
public final class f_2 {
    private f_2() {
    }

    /** checkArgument. */
    public static void c(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }
}
