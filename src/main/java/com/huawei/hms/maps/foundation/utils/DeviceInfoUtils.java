/*
 * Collects device, build and memory details as strings. Each Build value falls back to "" when it
 * is null.
 */
package com.huawei.hms.maps.foundation.utils;

import android.os.Build;

public abstract class DeviceInfoUtils {
    public static String getDeviceModel() {
        return DeviceUtil.getDeviceModel();
    }

    public static String getBrand() {
        return Build.BRAND == null ? "" : Build.BRAND;
    }

    /** Memory the runtime may use, in MB, as a decimal string. */
    public static String getMemory() {
        // Integer division rounds down, so 268435456 bytes gives "256"; a runtime with no limit
        // reports Long.MAX_VALUE / 1048576.
        return String.valueOf(Runtime.getRuntime().maxMemory() / (1024 * 1024));
    }

    public static String getSystemVersion() {
        return Build.DISPLAY == null ? "" : Build.DISPLAY;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
    }
}
