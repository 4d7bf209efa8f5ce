package app.imaging;

/** Analyses the latest image; one image waits while another is processed. */
public abstract class ImageAnalyzer {
    public final Object lock = new Object();
    public Runnable pendingTask;
    public ImageProxy pendingImage;

    public abstract void processImage(ImageProxy image);
}
