/*
 * Reports whether v2 access-key parameters apply, which simply follows the v2 switch.
 */
package com.huawei.hms.maps.foundation.utils;

public abstract class AkParamUtil {
    public static boolean isV2AkParam() {
        return ApiVersionUtils.isV2Enabled();
    }
}
