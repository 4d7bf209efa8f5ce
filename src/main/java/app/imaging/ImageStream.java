package app.imaging;

/** A source of camera images. */
public interface ImageStream {
    void onImageAvailable();
}
