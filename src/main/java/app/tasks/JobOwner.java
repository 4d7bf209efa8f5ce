package app.tasks;

/** Owner of a job; a persistent owner keeps its worker-by-key mapping. */
public interface JobOwner {
    boolean isPersistent();
}
