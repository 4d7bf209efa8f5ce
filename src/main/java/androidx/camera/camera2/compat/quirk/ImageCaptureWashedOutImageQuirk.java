package androidx.camera.camera2.compat.quirk;

import java.util.Collections;
import java.util.List;

/** CameraX camera2 quirk marker: ImageCaptureWashedOutImageQuirk; a holds the affected models, upper case (none listed here). */
public final class ImageCaptureWashedOutImageQuirk {
    public static final List<String> a = Collections.emptyList();
}
