/*
 * Abstract image source that exposes its size and target surface as public fields, and leaves
 * acquiring images, format, capacity, listener registration and closing to subclasses.
 */
package support;

import android.view.Surface;

import app.imaging.ImageProxy;

import cameracore.ImageAvailableListener;

import java.util.concurrent.Executor;

/** A plain image source with its size and surface. */
public abstract class BasicImageSource {
    public int width;
    public int height;
    public Surface surface;

    public abstract ImageProxy acquireLatestImage();

    public abstract ImageProxy acquireNextImage();

    public abstract int getImageFormat();

    public abstract int getMaxImages();

    public abstract void setOnImageAvailableListener(ImageAvailableListener listener, Executor executor);

    public abstract void clearOnImageAvailableListener();

    public abstract void close();
}
