/*
 * Returns the host app's version name by delegating to VersionUtil.
 */
package com.huawei.hms.maps.foundation.utils;

public abstract class ApkUtils {
    public static String getApkVersion() {
        return VersionUtil.getApkVersion();
    }
}
