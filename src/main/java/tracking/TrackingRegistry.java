/*
 * Keeps tracked entries in a HashMap beside a lock object; refresh adds one to the given entry's
 * refreshCount.
 */
package tracking;

import java.util.HashMap;

/** Tracked entries by key. */
public final class TrackingRegistry {
    public final Object lock = new Object();
    public final HashMap entries = new HashMap();

    public void refresh(TrackingEntry entry) {
        entry.refreshCount++;
    }
}
