/*
 * Returns the device model from Build, or "" when it is null.
 */
package com.huawei.hms.maps.foundation.utils;

import android.os.Build;

public abstract class DeviceUtil {
    public static String getDeviceModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }
}
