package engine;

import media.RunnableTask;

/** Runs a task; kind says which caller posted it. */
public final class TaskRunnable implements Runnable {
    public final RunnableTask task;
    public final int kind;

    public TaskRunnable(RunnableTask task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        task.run();
    }
}
