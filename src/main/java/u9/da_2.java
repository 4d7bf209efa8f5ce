/*
 * Wraps Log.isLoggable but takes the level before the tag, the reverse of the platform's argument
 * order.
 */
package u9;

import android.util.Log;

/** Log level checks. */
public final class da_2 {
    private da_2() {
    }

    public static boolean e(int level, String tag) {
        return Log.isLoggable(tag, level);
    }
}
