/*
 * Throws IllegalArgumentException with the given message when the expression is false, and
 * otherwise does nothing.
 */
package common;

/** Argument checks. */
public final class ArgumentChecks {
    private ArgumentChecks() {
    }

    public static void checkArgument(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }
}
