package androidx.camera.camera2.compat.quirk;

import java.util.Collections;
import java.util.List;

/** CameraX camera2 quirk marker: FlashTooSlowQuirk; a holds the affected model prefixes, upper case (none listed here). */
public final class FlashTooSlowQuirk {
    public static final List<String> a = Collections.emptyList();
}
