/*
 * Returns the display density scale of the given context; a null context throws
 * NullPointerException.
 */
package com.huawei.hms.maps.foundation.utils;

import android.content.Context;

public abstract class DensityUtil {
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
