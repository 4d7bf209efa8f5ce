/*
 * Gathers what one camera instance shares across threads: listener entries, a lock object, a
 * handler on the main looper, and an initialization state that starts at UNINITIALIZED. It also
 * keeps the executor it was built with and a slot for a pending shutdown result.
 */
package imaging;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import pending.PendingResult;

/** A CameraX instance: its listeners, lock, scheduler handler, init state and executor. */
public final class CameraInstance {
    /** Registered listener entries. */
    public static final class ListenerRegistry {
        /**
         * This is copy-on-write, so the entries can be iterated while others are added or removed.
         */
        public final CopyOnWriteArrayList<Object> entries = new CopyOnWriteArrayList<>();
    }

    public final ListenerRegistry listenerRegistry = new ListenerRegistry();
    public final Object lock = new Object();
    /**
     * The handler is bound to the main looper, so work posted through it runs on the main thread
     * whichever thread built the instance.
     */
    public final Handler schedulerHandler = new Handler(Looper.getMainLooper());
    public InitState initState = InitState.UNINITIALIZED;
    public final Executor executor;
    public PendingResult shutdownFuture;

    public CameraInstance(Executor executor) {
        this.executor = executor;
    }

    /**
     * Only an ExecutorService can be shut down; shutdown lets queued tasks finish. A plain
     * Executor is left as it is.
     */
    public static void shutdownExecutor(Executor executor) {
        if (executor instanceof ExecutorService) {
            ((ExecutorService) executor).shutdown();
        }
    }
}
