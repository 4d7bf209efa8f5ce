/*
 * Keeps the country code used for GRS. Each set turns null into "" and then initialises the GRS
 * SDK again with the stored value.
 */
package com.huawei.hms.maps.foundation.utils;

import com.huawei.hms.framework.network.grs.GrsApi;

public abstract class CountryCodeUtils {
    public static volatile String countryCode = "";

    public static void setCountryCode(String code) {
        countryCode = code == null ? "" : code;
        GrsApi.grsSdkInit(countryCode);
    }

    public static String getCountryCode() {
        return countryCode;
    }
}
