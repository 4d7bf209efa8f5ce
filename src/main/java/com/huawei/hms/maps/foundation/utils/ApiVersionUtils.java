/*
 * Holds the process-wide v2 API switch, off by default and visible across threads.
 */
package com.huawei.hms.maps.foundation.utils;

public abstract class ApiVersionUtils {
    public static volatile boolean v2Enabled = false;

    public static boolean isV2Enabled() {
        return v2Enabled;
    }
}
