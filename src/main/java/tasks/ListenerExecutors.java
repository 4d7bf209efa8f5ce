/*
 * Holds one shared ListenerExecutor that posts each command to the main looper's queue, so
 * listeners run later on the main thread, never inline on the caller.
 */
package tasks;

import android.os.Handler;
import android.os.Looper;

import executors.ListenerExecutor;

/** DEFAULT runs listeners on the main thread. */
public final class ListenerExecutors {
    public static final ListenerExecutor DEFAULT = new ListenerExecutor() {
        private final Handler main = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            main.post(command);
        }
    };

    private ListenerExecutors() {
    }
}
