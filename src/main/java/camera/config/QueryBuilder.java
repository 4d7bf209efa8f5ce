package camera.config;

/** Outlined string helpers of generated code. */
public final class QueryBuilder {
    private QueryBuilder() {
    }

    public static void appendParts(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }

    public static String withPrefix(int value, String prefix) {
        return prefix + value;
    }
}
