package c8;

import android.util.Log;

/** Reports a failure of a background future. */
public final class a_2 {
    private a_2() {
    }

    public static void b(Exception e) {
        Log.w("FutureTarget", "background load failed", e);
    }
}
