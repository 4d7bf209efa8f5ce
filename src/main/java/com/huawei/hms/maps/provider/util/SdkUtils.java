/*
 * Returns the SDK version held in the context data cache, adding no caching of its own.
 */
package com.huawei.hms.maps.provider.util;

import com.huawei.hms.maps.foundation.cache.ContextDataCache;

public abstract class SdkUtils {
    public static String getSdkVersion() {
        return ContextDataCache.getSdkVersion();
    }
}
