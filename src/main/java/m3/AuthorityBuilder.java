/*
 * Static one-line helpers: property-map calls forward to t_2, and the rest build strings or fold
 * values into a running hash.
 */
package m3;

import java.util.Map;

/** Outlined helpers: property maps of the encoder tables, string and hash building. */
public final class AuthorityBuilder {
    private AuthorityBuilder() {
    }

    public static Map propertyMap(Class type, Object annotation) {
        return t_2.q(type, annotation);
    }

    public static Map build(Map map) {
        return t_2.s(map);
    }

    public static String finish(StringBuilder builder, int value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    /**
     * Adds, then multiplies: value 3, hash 7, multiplier 31 gives (7+3)*31 = 310. Overflow wraps
     * as int arithmetic.
     */
    public static int a(int value, int hash, int multiplier) {
        return (hash + value) * multiplier;
    }

    public static String l(StringBuilder builder, String value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * Same fold with Boolean.hashCode, which is 1231 for true and 1237 for false.
     */
    public static int mixBooleanHash(int hash, int multiplier, boolean value) {
        return (hash + Boolean.hashCode(value)) * multiplier;
    }
}
