package a0;

/** String joining helper. */
public final class q {
    /** prefix followed by value ("null" for null). */
    public static String k(String prefix, String value) {
        return prefix + value;
    }
}
