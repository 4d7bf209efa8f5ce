package camera.config;

/** Shared string-building helpers (text followed by a number). */
public final class QueryBuilder {
    private QueryBuilder() {
    }

    public static String g(int value, String prefix) {
        return prefix + value;
    }

    public static String withPrefix(int value, String prefix) {
        return g(value, prefix);
    }

    public static String describe(int value, String prefix) {
        return g(value, prefix);
    }
}
