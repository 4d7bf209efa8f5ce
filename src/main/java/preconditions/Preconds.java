/*
 * Static checks that throw on failure. checkNotNull returns its argument for inline use, and
 * checkState takes the message before the condition.
 */
package preconditions;

/** Precondition checks. */
public final class Preconds {
    private Preconds() {
    }

    public static <T> T checkNotNull(T value, Object message) {
        if (value == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return value;
    }

    public static void checkState(String message, boolean expression) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }
}
