/*
 * Returns the service country from CountryUtil as the device country.
 */
package com.huawei.hms.maps.foundation.utils;

public abstract class CountryUtils {
    public static String getDeviceCountry() {
        return CountryUtil.getServiceCountry();
    }
}
