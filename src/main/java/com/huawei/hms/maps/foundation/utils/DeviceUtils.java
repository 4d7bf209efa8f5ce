/*
 * Delegates to DeviceUtil for the device model.
 */
package com.huawei.hms.maps.foundation.utils;

public abstract class DeviceUtils {
    public static String getDeviceModel() {
        return DeviceUtil.getDeviceModel();
    }
}
