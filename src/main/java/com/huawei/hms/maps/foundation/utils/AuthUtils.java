package com.huawei.hms.maps.foundation.utils;

import com.huawei.hms.maps.model.MapAuthInfo;
import com.huawei.hms.maps.provider.authdata.AuthInfoPublisher;

/** The licence check's last result, as the licence cache published it. */
public abstract class AuthUtils {
    public static volatile String reportedError = "";

    /** Code of the last licence check; "" before any check. */
    public static String getAuthResult() {
        MapAuthInfo info = AuthInfoPublisher.getLatest();
        return info == null || info.getIdentifyResult() == null ? "" : info.getIdentifyResult();
    }

    public static void clearAuthError() {
        reportedError = "";
    }

    public static void reportAuthError() {
        reportedError = getAuthResult();
    }
}
