package androidx.camera.camera2.compat.quirk;

import java.util.Collections;
import java.util.List;

/** CameraX camera2 quirk marker: CameraNoResponseWhenEnablingFlashQuirk; a holds the affected models, upper case (none listed here). */
public final class CameraNoResponseWhenEnablingFlashQuirk {
    public static final List<String> a = Collections.emptyList();
}
