package com.huawei.hms.maps;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.huawei.hms.maps.foundation.cache.ContextDataCache;

/** The host app as the map services see it. */
public abstract class MapClientIdentify {
    public static Context getAppContext() {
        return ContextDataCache.getApplicationContext();
    }

    /** The app's version code as text, "" when unknown. */
    public static String getPackageCode(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return String.valueOf(info.getLongVersionCode());
        } catch (Exception e) {
            return "";
        }
    }
}
