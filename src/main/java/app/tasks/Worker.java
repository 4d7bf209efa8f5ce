package app.tasks;

/** A worker that holds its current assignment; onReady runs once a new one is set. */
public class Worker {
    public WorkItem assignment;
    public final Runnable onReady;

    public Worker(Runnable onReady) {
        this.onReady = onReady;
    }
}
