package g3;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** A keyed state map (a); b is the empty one. */
public final class b_2 {
    public static final b_2 b = new b_2(Collections.emptyMap());

    public final Map a;

    public b_2(Map a) {
        this.a = new HashMap(a);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof b_2 && ((b_2) o).a.equals(a);
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }
}
