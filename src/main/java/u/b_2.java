package u;

import java.util.ArrayList;

/** Device-wide quirks (camera-pipe). */
public final class b_2 {
    /** The device quirks; the per-device quirk table is not in the repo, so none are listed. */
    public static final quirksettings.QuirkCollection QUIRKS = new quirksettings.QuirkCollection(new ArrayList());

    /** The device quirk of that class, or null. */
    public static Object a(Class quirkClass) {
        for (Object quirk : QUIRKS.quirks) {
            if (quirkClass.isInstance(quirk)) {
                return quirk;
            }
        }
        return null;
    }
}
