package i2;

import java.util.LinkedHashSet;
import java.util.Set;

/** DataStore's active files (c, absolute paths) and their lock (d). */
public final class f0_2 {
    public static final Set<String> c = new LinkedHashSet<>();
    public static final Object d = new Object();

    private f0_2() {
    }
}
