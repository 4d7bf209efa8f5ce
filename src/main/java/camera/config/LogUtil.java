/*
 * Logs a warning under the given tag, with the prefix followed by the number as message.
 */
package camera.config;

import android.util.Log;

/** Logging outlines. */
public final class LogUtil {
    private LogUtil() {
    }

    public static void logWithValue(int value, String prefix, String tag) {
        Log.w(tag, prefix + value);
    }
}
