package com.huawei.hms.maps.foundation.utils;

import java.util.List;
import java.util.Map;

public abstract class HeaderUtil {
    /** First value of the header, name compared without case; null when absent. */
    public static String getHeader(Map<String, List<String>> headers, String name) {
        if (headers == null || name == null) {
            return null;
        }
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (name.equalsIgnoreCase(e.getKey()) && e.getValue() != null && !e.getValue().isEmpty()) {
                return e.getValue().get(0);
            }
        }
        return null;
    }
}
