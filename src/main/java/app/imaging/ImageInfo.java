/*
 * Exposes one image's tag bundle, flash state, timestamp and rotation in degrees.
 */
package app.imaging;

import app.capture.NumberUtils;

/** Metadata of one image. */
public interface ImageInfo {
    NumberUtils getTagBundle();

    int getFlashState();

    long getTimestamp();

    int getRotationDegrees();
}
