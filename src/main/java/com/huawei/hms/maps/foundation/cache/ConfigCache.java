/*
 * Process-wide log caching settings, 30000 for the flush interval and 20 for the cache threshold
 * by default; the fields are volatile so a write on one thread is seen by readers on others.
 */
package com.huawei.hms.maps.foundation.cache;

/** Log caching settings. */
public abstract class ConfigCache {
    public static volatile int logFlushInterval = 30000;
    public static volatile int logCacheThreshold = 20;

    public static int getLogFlushInterval() {
        return logFlushInterval;
    }

    public static int getLogCacheThreshold() {
        return logCacheThreshold;
    }
}
