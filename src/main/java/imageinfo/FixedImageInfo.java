/*
 * Reports a tag bundle and timestamp fixed at construction, while flash state and rotation are
 * both 0.
 */
package imageinfo;

import app.capture.NumberUtils;
import app.imaging.ImageInfo;

/** Image info with a fixed tag bundle and timestamp. */
public final class FixedImageInfo implements ImageInfo {
    public final Object tag;
    public final NumberUtils tagBundle;
    public final long timestamp;

    public FixedImageInfo(Object tag, NumberUtils tagBundle, long timestamp) {
        this.tag = tag;
        this.tagBundle = tagBundle;
        this.timestamp = timestamp;
    }

    @Override
    public NumberUtils getTagBundle() {
        return tagBundle;
    }

    /**
     * This is 0 whatever image the info describes, and so is the rotation below.
     */
    @Override
    public int getFlashState() {
        return 0;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public int getRotationDegrees() {
        return 0;
    }
}
