/*
 * Returns a random UUID with its dashes removed, 32 hexadecimal characters.
 */
package com.huawei.hms.maps.foundation.utils;

import java.util.UUID;

public abstract class RequestIdUtil {
    public static String createRequestId(String apiName) {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
