package captureinfo;

import imageinfo.FixedImageInfo;

/** The capture result an image came with. */
public final class CaptureResultInfo {
    public final FixedImageInfo imageInfo;

    public CaptureResultInfo(FixedImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }
}
