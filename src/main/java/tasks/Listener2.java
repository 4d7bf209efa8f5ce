package tasks;

/** Told when all tasks are done. */
public interface Listener2 {
    void onAllTasksCompleted();
}
