package com.huawei.hms.maps.foundation.utils;

public abstract class UrlUtils {
    /** The path part appended to a GRS address; request paths already carry the service prefix. */
    public static String buildUrlSuffix(String service, String path) {
        if (path == null) {
            return "";
        }
        return path.startsWith("/") ? path : "/" + path;
    }
}
