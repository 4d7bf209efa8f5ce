package quirksettings;

import java.util.ArrayList;
import java.util.List;

/** The quirks that apply to one camera, in the order they were found. */
public final class QuirkCollection {
    public final List quirks;

    public QuirkCollection(List quirks) {
        this.quirks = new ArrayList(quirks);
    }

    public boolean contains(Class<?> type) {
        for (Object quirk : quirks) {
            if (type.isInstance(quirk)) {
                return true;
            }
        }
        return false;
    }

    /** The quirks' simple class names, joined with " | ". */
    public static String describe(QuirkCollection collection) {
        List<String> names = new ArrayList<>();
        for (Object quirk : collection.quirks) {
            names.add(quirk.getClass().getSimpleName());
        }
        return String.join(" | ", names);
    }
}
