/*
 * Configures an ImageDecoder once the image header has been read: every kind value selects
 * allocator 1, ImageDecoder.ALLOCATOR_SOFTWARE, and asks for an immutable bitmap.
 */
package app.bridge3;

import android.graphics.ImageDecoder;

public final class ImageHeaderListener implements ImageDecoder.OnHeaderDecodedListener {
    public final int kind;

    public ImageHeaderListener(int i) {
        this.kind = i;
    }

    @Override
    public final void onHeaderDecoded(final ImageDecoder decoder, final ImageDecoder.ImageInfo info, final ImageDecoder.Source source) {
        switch (this.kind) {
            case 0:
                // A software allocator keeps the pixels in ordinary memory, so they can be read or
                // copied, which a hardware bitmap does not allow.
                decoder.setAllocator(1);
                decoder.setMutableRequired(false);
                return;
            case 1:
                decoder.setAllocator(1);
                decoder.setMutableRequired(false);
                return;
            default:
                decoder.setAllocator(1);
                decoder.setMutableRequired(false);
                return;
        }
    }
}
