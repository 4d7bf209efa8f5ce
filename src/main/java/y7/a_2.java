package y7;

/** Builds (does not throw) the exception for a value that has no encoder; callers throw it. */
public final class a_2 {
    private a_2() {
    }

    public static RuntimeException c(Object value) {
        return new eb.b_2("Couldn't find encoder for type " + (value == null ? null : value.getClass().getCanonicalName()));
    }
}
