package tasks;

/** A finished task. */
public interface TaskHandle {
}
