package androidx.camera.camera2.compat.quirk;

import java.util.Collections;
import java.util.List;

/** CameraX camera2 quirk marker: ImageCaptureFailWithAutoFlashQuirk; a holds the affected models, lower case (none listed here). */
public final class ImageCaptureFailWithAutoFlashQuirk {
    public static final List<String> a = Collections.emptyList();
}
