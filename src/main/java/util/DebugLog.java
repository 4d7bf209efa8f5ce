package util;

import android.util.Log;

/** Log helpers that check the level first. */
public final class DebugLog {
    private DebugLog() {
    }

    public static boolean isLoggable(int level, String tag) {
        return Log.isLoggable(tag, level);
    }

    public static void debug(String tag, String message) {
        if (isLoggable(Log.DEBUG, tag)) {
            Log.d(tag, message);
        }
    }
}
