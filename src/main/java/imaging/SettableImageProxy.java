/*
 * Wraps an image so that its width, height and image info come from values given at construction.
 * Planes, format, the media Image and closing all go to the wrapped image.
 */
package imaging;

import android.media.Image;
import android.util.Size;

import app.imaging.ImageInfo;
import app.imaging.ImageProxy;
import app.imaging.PlaneData;

import captureinfo.CaptureResultInfo;

/** An image with its own size and capture info; everything else comes from the wrapped image. */
public final class SettableImageProxy implements ImageProxy {
    public final ImageProxy image;
    public final Size size;
    public final CaptureResultInfo captureInfo;

    public SettableImageProxy(ImageProxy image, Size size, CaptureResultInfo captureInfo) {
        this.image = image;
        this.size = size;
        this.captureInfo = captureInfo;
    }

    @Override
    public PlaneData[] getPlanes() {
        return image.getPlanes();
    }

    @Override
    public ImageInfo getImageInfo() {
        // Image info comes from captureInfo, not from the wrapped image.
        return captureInfo.imageInfo;
    }

    @Override
    public Image getImage() {
        return image.getImage();
    }

    @Override
    public int getFormat() {
        return image.getFormat();
    }

    @Override
    public int getHeight() {
        // The dimensions come from size, given separately, while the planes still carry the
        // wrapped image's data.
        return size.getHeight();
    }

    @Override
    public int getWidth() {
        return size.getWidth();
    }

    @Override
    public void close() throws Exception {
        // Closing this proxy closes the wrapped image, so the wrapped image must not be used
        // afterwards.
        image.close();
    }
}
