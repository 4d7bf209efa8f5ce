package runnables;

/** A task run later. */
public interface DeferredTask extends Runnable {
}
