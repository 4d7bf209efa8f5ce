package n0;

import java.util.List;

/** A list of camera quirks. */
public final class t1_2 {
    public final List quirks;

    public t1_2(List quirks) {
        this.quirks = quirks;
    }

    /** Whether one of the quirks is of that class. */
    public boolean a(Class quirkClass) {
        return b(quirkClass) != null;
    }

    /** The first quirk of that class, or null. */
    public Object b(Class quirkClass) {
        for (Object quirk : quirks) {
            if (quirkClass.isInstance(quirk)) {
                return quirk;
            }
        }
        return null;
    }
}
