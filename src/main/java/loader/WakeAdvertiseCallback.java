/*
 * Holds the shared DONT_RETRY action: type 2, so isRetry is false.
 */
package loader;

/** Load error actions. */
public final class WakeAdvertiseCallback {
    public static final LoadErrorAction DONT_RETRY = new LoadErrorAction(-9223372036854775807L, 2, false);

    private WakeAdvertiseCallback() {
    }
}
