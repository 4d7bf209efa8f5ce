package cache;

import java.util.LinkedHashMap;
import java.util.Map;

/** A map that drops its eldest entry once it holds more than its capacity. */
public final class LruMap extends LinkedHashMap {
    private final int capacity;

    public LruMap(int capacity, float loadFactor, boolean accessOrder) {
        super(capacity, loadFactor, accessOrder);
        this.capacity = capacity;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry eldest) {
        return size() > capacity;
    }
}
