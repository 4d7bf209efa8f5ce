package app.tasks;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.HashSet;

/** Pool of workers: idle ones, busy (pending) ones, and workers by work key. */
public class WorkerPool {
    public final HashSet idleWorkers = new HashSet();
    public final HashSet pendingWorkers = new HashSet();
    public final HashMap workersByKey = new HashMap();
    public final ArrayDeque<WorkItem> queue = new ArrayDeque<>();

    /** Gives the worker the next queued item if it is idle. */
    public void dispatch(Worker worker) {
        synchronized (this) {
            if (!idleWorkers.contains(worker) || queue.isEmpty()) {
                return;
            }
            WorkItem item = queue.poll();
            idleWorkers.remove(worker);
            pendingWorkers.add(worker);
            if (item.key() != null) {
                workersByKey.put(item.key(), worker);
            }
            item.onStart.run();
            worker.assignment = item;
            worker.onReady.run();
        }
    }
}
