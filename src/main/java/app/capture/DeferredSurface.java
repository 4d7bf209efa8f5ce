package app.capture;

/** A surface provided later; release gives it up. */
public interface DeferredSurface {
    void release();
}
