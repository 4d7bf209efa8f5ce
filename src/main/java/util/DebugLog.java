/*
 * Wraps android.util.Log so that each debug, warn or error message is written only when
 * Log.isLoggable allows that tag at that level.
 */
package util;

import android.util.Log;

/** Log helpers that check the level first. */
public final class DebugLog {
    private DebugLog() {
    }

    /**
     * Takes the level before the tag, which is the reverse of Log.isLoggable's own argument order.
     */
    public static boolean isLoggable(int level, String tag) {
        return Log.isLoggable(tag, level);
    }

    public static void debug(String tag, String message) {
        if (isLoggable(Log.DEBUG, tag)) {
            Log.d(tag, message);
        }
    }

    public static void warn(String tag, String message) {
        if (isLoggable(Log.WARN, tag)) {
            Log.w(tag, message);
        }
    }

    public static void warn(String tag, String message, Throwable throwable) {
        if (isLoggable(Log.WARN, tag)) {
            Log.w(tag, message, throwable);
        }
    }

    public static void error(String tag, String message, Throwable throwable) {
        if (isLoggable(Log.ERROR, tag)) {
            Log.e(tag, message, throwable);
        }
    }
}
