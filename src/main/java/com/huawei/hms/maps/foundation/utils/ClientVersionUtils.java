/*
 * Returns the SDK version held in the context data cache as the client version.
 */
package com.huawei.hms.maps.foundation.utils;

import com.huawei.hms.maps.foundation.cache.ContextDataCache;

public abstract class ClientVersionUtils {
    public static String getClientVersion() {
        return ContextDataCache.getSdkVersion();
    }
}
