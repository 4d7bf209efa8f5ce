package camerautil;

import android.os.Handler;
import android.os.Looper;

/** Runs camera tasks on the main thread. */
public final class Scheduler {
    private Scheduler() {
    }

    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
