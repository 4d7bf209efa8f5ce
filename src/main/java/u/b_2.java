package u;

import java.util.ArrayList;

/** Device-wide quirks (camera-pipe). */
public final class b_2 {
    /** The device quirks; the per-device quirk table is not in the repo, so none are listed. */
    public static final n0.t1_2 QUIRKS = new n0.t1_2(new ArrayList());

    /** The device quirk of that class, or null. */
    public static Object a(Class quirkClass) {
        return QUIRKS.b(quirkClass);
    }
}
