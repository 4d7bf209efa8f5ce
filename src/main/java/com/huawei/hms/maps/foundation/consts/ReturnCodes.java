package com.huawei.hms.maps.foundation.consts;

import com.huawei.hms.maps.foundation.dto.ErrorCode;

import java.util.Arrays;
import java.util.Collection;

public abstract class ReturnCodes {
    public static final ErrorCode unknownCode = ErrorCodeConsts.UNKNOWN_ERROR;
    /** Licence results that come from the device's own missing permission rather than a refusal. */
    public static final Collection<String> noPermissionCodes = Arrays.asList(ErrorCodes.NO_NETWORK_PERMISSION.getCode());
}
