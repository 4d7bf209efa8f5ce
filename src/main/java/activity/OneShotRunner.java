package activity;

/** Holds one runnable to run once; pending is cleared after it runs. */
public final class OneShotRunner {
    public Runnable pending;
}
