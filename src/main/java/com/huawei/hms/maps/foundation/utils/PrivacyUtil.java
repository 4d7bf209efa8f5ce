package com.huawei.hms.maps.foundation.utils;

import android.content.Context;

/** Log push needs the user's consent, recorded by the app's privacy step in these preferences. */
public abstract class PrivacyUtil {
    public static final String PREFS = "com.huawei.hmsmap.privacy";

    public static boolean isLogPushAgreed(Context context) {
        return context != null && context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("logPushAgreed", false);
    }

    public static void setLogPushAgreed(Context context, boolean agreed) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("logPushAgreed", agreed).apply();
    }
}
