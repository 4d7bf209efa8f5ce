/*
 * Process-wide singleton that records that foundation setup ran. init fills the cached package
 * name from the application context when it is empty, and then sets the flag.
 */
package com.huawei.hms.maps.foundation.utils;

import com.huawei.hms.maps.foundation.cache.ContextDataCache;
import com.huawei.hms.maps.utils.LogM;

public class FoundationUtils {
    private static final FoundationUtils INSTANCE = new FoundationUtils();
    /**
     * Volatile, so a thread other than the one that called init still sees the flag.
     */
    private volatile boolean initialized;

    public static FoundationUtils getInstance() {
        return INSTANCE;
    }

    /** Takes the package name from the application context when none was set. */
    public void init() {
        // With no context, or with a package name already set, nothing is copied, yet the object
        // is still marked initialized.
        if (ContextDataCache.getApplicationContext() != null && android.text.TextUtils.isEmpty(ContextDataCache.getPackageName())) {
            ContextDataCache.setPackageName(ContextDataCache.getApplicationContext().getPackageName());
        }
        initialized = true;
        LogM.d("FoundationUtils", "init, package " + ContextDataCache.getPackageName());
    }

    public boolean isInitialized() {
        return initialized;
    }
}
