package ba;

/** Told when a task completes. */
public interface f_2 {
    void onComplete(k_2 task);
}
