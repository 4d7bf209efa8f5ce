package com.huawei.hms.maps.utils;

/** Maps-advance (signed licence calls) is a separate product part that this build does not contain. */
public abstract class MapsAdvUtil {
    public static String accessToken = "";

    public static boolean containsMapsAdvance() {
        return false;
    }

    public static String getAccessToken() {
        return accessToken;
    }
}
