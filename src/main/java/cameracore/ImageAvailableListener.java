package cameracore;

/** Told when an image source has an image. */
public interface ImageAvailableListener {
    void onImageAvailable(ImageSource source);
}
