/*
 * Sets the contract for an image producer: callers acquire images, read its format, size and
 * capacity, get its Surface and register a listener run on an executor. close declares no checked
 * exception, so callers need not catch one.
 */
package cameracore;

import android.view.Surface;

import app.imaging.ImageProxy;

import java.util.concurrent.Executor;

/** A source of images (CameraX ImageReaderProxy). */
public interface ImageSource extends AutoCloseable {
    ImageProxy acquireLatestImage();

    ImageProxy acquireNextImage();

    int getImageFormat();

    int getHeight();

    int getWidth();

    int getMaxImages();

    Surface getSurface();

    void setOnImageAvailableListener(ImageAvailableListener listener, Executor executor);

    void clearOnImageAvailableListener();

    @Override
    void close();
}
