package n0;

import java.util.LinkedHashMap;

/** Resolved specs: by config (a), by attached surface (b), and the session value (c). */
public final class l2_2 {
    public final LinkedHashMap a;
    public final LinkedHashMap b;
    public final int c;

    public l2_2(LinkedHashMap a, LinkedHashMap b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
