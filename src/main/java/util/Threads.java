/*
 * Reports whether the caller runs on the main thread by comparing loopers.
 */
package util;

import android.os.Looper;

/** Thread checks. */
public final class Threads {
    private Threads() {
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
