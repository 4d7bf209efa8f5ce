/*
 * Returns a cached EventLogger for LoggingOptions built from a library name, creating the shared
 * InstanceCache on first use. A null name instead raises IllegalStateException listing the missing
 * property.
 */
package app.barcode.internal;

import util.InstanceCache;

public abstract class LoggerInstanceCache {
    /**
     * Starts null and is set on the first call with a non-null name, then reused by every later
     * call.
     */
    public static InstanceCache instanceCache;

    public static synchronized EventLogger getInstance(String libraryName) {
        // Both option flags are always set, so only a missing library name fails.
        byte setFlags = (byte)(0 | 1);
        setFlags = (byte)(setFlags | 2);
        if (setFlags == 3 && libraryName != null) {
            LoggingOptions options = new LoggingOptions(libraryName, 1);
            // The method is already static synchronized on this class, so this block re-enters the
            // same monitor and adds no further exclusion.
            synchronized (LoggerInstanceCache.class) {
                InstanceCache cache = instanceCache;
                if (cache == null) {
                    instanceCache = new InstanceCache(1);
                }
                // The lookup is keyed by the options object, so the cache decides whether equal
                // options yield the same logger.
                return (EventLogger)instanceCache.get(options);
            }
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (libraryName == null) {
            stringBuilder.append(" libraryName");
        }
        if ((setFlags & 1) == 0) {
            stringBuilder.append(" enableFirelog");
        }
        if ((setFlags & 2) == 0) {
            stringBuilder.append(" firelogEventType");
        }
        String missing = String.valueOf(stringBuilder);
        // For a null name the message becomes "Missing required properties: libraryName"; 27 is
        // only an initial capacity, and the builder grows past it.
        throw new IllegalStateException(new StringBuilder(missing.length() + 27).append("Missing required properties:").append(missing).toString());
    }
}
