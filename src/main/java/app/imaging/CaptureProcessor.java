package app.imaging;

/** Processes captured images; release frees it. */
public interface CaptureProcessor {
    void release();
}
