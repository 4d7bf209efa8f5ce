package ga;

/** Collection preconditions. */
public final class s_2 {
    /** Neither key nor value may be null. */
    public static void c(Object key, Object value) {
        if (key == null) {
            throw new NullPointerException("null key in entry: null=" + value);
        }
        if (value == null) {
            throw new NullPointerException("null value in entry: " + key + "=null");
        }
    }
}
