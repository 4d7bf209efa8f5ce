package tasks;

/** Told when a task fails. */
public interface Listener3 {
    void onFailure(Exception exception);
}
