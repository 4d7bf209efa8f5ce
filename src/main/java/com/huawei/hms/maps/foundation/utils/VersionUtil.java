/*
 * Supplies the SDK version from the context cache and the host app's version name from the package
 * manager.
 */
package com.huawei.hms.maps.foundation.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.huawei.hms.maps.foundation.cache.ContextDataCache;

public abstract class VersionUtil {
    public static String getVersion() {
        return ContextDataCache.getSdkVersion();
    }

    /** The host app's version name, "" when it cannot be read. */
    public static String getApkVersion() {
        Context context = ContextDataCache.getApplicationContext();
        if (context == null) {
            return "";
        }
        try {
            // Looks up the app's own package with flags 0; any failure, such as a missing package,
            // ends in "".
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
