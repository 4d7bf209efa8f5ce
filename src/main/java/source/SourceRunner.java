/*
 * Drains queued source tasks in FIFO order on the calling thread.
 */
package source;

import java.util.ArrayDeque;

/** Runs queued source tasks. */
public final class SourceRunner {
    public final ArrayDeque<Runnable> pending = new ArrayDeque<>();

    public static void runPending(SourceRunner runner) {
        Runnable task;
        // Polling until null also runs tasks enqueued by running ones; ArrayDeque rejects null
        // elements, so null means empty.
        while ((task = runner.pending.poll()) != null) {
            task.run();
        }
    }
}
