package wrappers;

import java.util.Collections;
import java.util.List;

/** Wraps a value in a one-element list. */
public final class Wrappers {
    private Wrappers() {
    }

    public static List<Object> wrap(Object value) {
        return Collections.singletonList(value);
    }
}
