package androidx.camera.camera2.compat.quirk;

import java.util.Collections;
import java.util.List;

/** CameraX camera2 quirk marker: JpegHalCorruptImageQuirk; a holds the affected devices, lower case (none listed here). */
public final class JpegHalCorruptImageQuirk {
    public static final List<String> a = Collections.emptyList();
}
