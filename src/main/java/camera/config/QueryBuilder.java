/*
 * Builds strings of text followed by a number: withPrefix and describe both delegate to g, so
 * "size " and 4 give "size 4". appendParts adds four strings to a builder in argument order.
 */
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

    public static void appendParts(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }

    public static String describe(int value, String prefix) {
        return g(value, prefix);
    }
}
