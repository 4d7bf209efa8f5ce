package app.imaging;

import java.nio.ByteBuffer;

/** One plane of an image. */
public interface PlaneData {
    ByteBuffer getBuffer();

    int getRowStride();

    int getPixelStride();
}
