/*
 * Writes warnings and errors straight to android.util.Log, without first checking whether the tag
 * is loggable.
 */
package util;

import android.util.Log;

/** Player logging. */
public final class Logger {
    private Logger() {
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
