/*
 * Throws NullPointerException naming the missing value, such as "size must not be null", and
 * otherwise returns the value unchanged.
 */
package checks;

/** Null checks. */
public final class NullChecks {
    private NullChecks() {
    }

    public static Object checkNotNullValue(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
        return value;
    }
}
