package androidx.camera.camera2.compat.quirk;

import java.util.Collections;
import java.util.List;

/** CameraX camera2 quirk marker: UltraWideFlashCaptureUnderexposureQuirk; a holds the affected model prefixes, lower case (none listed here). */
public final class UltraWideFlashCaptureUnderexposureQuirk {
    public static final List<String> a = Collections.emptyList();
}
