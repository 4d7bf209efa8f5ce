package z8;

/** Preconditions. */
public final class v_2 {
    /** Throws IllegalArgumentException with the formatted message when ok is false. */
    public static void c(boolean ok, String format, Object... args) {
        if (!ok) {
            throw new IllegalArgumentException(String.format(format, args));
        }
    }
}
