package core;

import java.nio.ByteBuffer;

/** One plane of an image. */
public interface ImageHolder {
    int getRowStride();

    int getPixelStride();

    ByteBuffer getBuffer();
}
