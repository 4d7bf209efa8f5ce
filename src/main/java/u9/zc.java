/*
 * Throws unless the caller is on the application's main thread.
 */
package u9;

import android.os.Looper;

/** Thread checks. */
public final class zc {
    private zc() {
    }

    /** checkMainThread. */
    public static void a() {
        // A thread without a Looper gets null here, so it fails too.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }
}
