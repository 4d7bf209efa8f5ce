package androidx.camera.camera2.compat.quirk;

import java.util.Collections;
import java.util.List;

/**
 * CameraX camera2 quirk marker: ImageCaptureFlashNotFireQuirk; a holds affected models on every
 * camera, b models affected on the front camera (lower case; none listed here).
 */
public final class ImageCaptureFlashNotFireQuirk {
    public static final List<String> a = Collections.emptyList();
    public static final List<String> b = Collections.emptyList();
}
