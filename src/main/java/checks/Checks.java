/*
 * Guards arguments: checkArgument throws IllegalArgumentException with the caller's message when
 * false, and checkNotNull returns its value so it can be used inline.
 */
package checks;

/** Argument checks. */
public final class Checks {
    private Checks() {
    }

    public static void checkArgument(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }
}
