package app.barcode.internal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/** Immutable list helpers. */
public final class kb_2 {
    private kb_2() {
    }

    /** An immutable copy of the collection. */
    public static Object c(Collection values) {
        return Collections.unmodifiableList(new ArrayList(values));
    }
}
