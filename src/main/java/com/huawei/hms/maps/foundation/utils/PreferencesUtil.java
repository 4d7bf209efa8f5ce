package com.huawei.hms.maps.foundation.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.hms.maps.foundation.cache.ContextDataCache;

public abstract class PreferencesUtil {
    /** The named private preferences file, null while no context is set. */
    public static SharedPreferences getSharedPreferences(String name) {
        Context context = ContextDataCache.getApplicationContext();
        return context == null ? null : context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
