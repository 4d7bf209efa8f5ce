/*
 * Null values share the one NULL_FUTURE; any other value gets a new ImmediateFuture of kind 0.
 */
package futures;

/** Makes already-done futures. */
public final class FutureFactory {
    private FutureFactory() {
    }

    public static ImmediateFuture immediateFuture(Object value) {
        return value == null ? ImmediateFuture.NULL_FUTURE : new ImmediateFuture(value, 0);
    }
}
