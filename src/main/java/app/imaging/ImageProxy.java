/*
 * Closeable image wrapper that exposes planes, metadata, the underlying Image, format and
 * dimensions.
 */
package app.imaging;

import android.media.Image;

public interface ImageProxy extends AutoCloseable {
    PlaneData[] getPlanes();

    ImageInfo getImageInfo();

    Image getImage();

    int getFormat();

    int getHeight();

    int getWidth();
}
