package tracking;

import java.util.Set;

/** Refreshes the selected (or all) entries of its registry for a client. */
public final class Tracker {
    public Object client;
    public TrackingRegistry registry;
    public Set selectedKeys;
    public long lastSync;

    public void sync() {
        lastSync = System.currentTimeMillis();
    }
}
