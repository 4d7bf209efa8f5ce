/*
 * Turns a capture-mode bit mask into names joined by '|'. It tests bit 4 first, then bit 1, then
 * bit 2.
 */
package app.barcode.internal;

import java.util.ArrayList;
import java.util.List;

public abstract class CaptureModeNames {

    public static String flagsToString(int flags) {
        List<String> parts = new ArrayList<>();

        if ((flags & 4) != 0) {
            parts.add("IMAGE_CAPTURE");
        }
        if ((flags & 1) != 0) {
            parts.add("PREVIEW");
        }
        if ((flags & 2) != 0) {
            parts.add("VIDEO_CAPTURE");
        }

        // A mask with none of these bits yields an empty string. For example, 5 gives
        // IMAGE_CAPTURE|PREVIEW.
        return String.join("|", parts);
    }
}
