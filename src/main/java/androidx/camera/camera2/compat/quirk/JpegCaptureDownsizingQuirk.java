package androidx.camera.camera2.compat.quirk;

import java.util.Collections;
import java.util.List;

/** CameraX camera2 quirk: JpegCaptureDownsizingQuirk; a is the shared instance, b the affected models (lower case; none listed here). */
public final class JpegCaptureDownsizingQuirk {
    public static final JpegCaptureDownsizingQuirk a = new JpegCaptureDownsizingQuirk();
    public static final List<String> b = Collections.emptyList();
}
