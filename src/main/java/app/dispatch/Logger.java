/*
 * Static-only helper that sends an error message and its throwable to Android's Log.e.
 */
package app.dispatch;

import android.util.Log;

/** Player logging. */
public final class Logger {
    private Logger() {
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
