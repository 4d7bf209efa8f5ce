package app.multi;

import java.util.HashMap;
import java.util.Map;

/** Pending task sources (c). */
public final class PendingTasks {
    public final Map c = new HashMap();
}
