/*
 * Continues the negative client-side series; SUCCESS is the same instance as ErrorCodes.SUCCESS,
 * so identity comparisons between them match.
 */
package com.huawei.hms.maps.foundation.consts;

import com.huawei.hms.maps.foundation.dto.ErrorCode;

public abstract class ErrorCodeConsts {
    public static final ErrorCode SUCCESS = ErrorCodes.SUCCESS;
    public static final ErrorCode UNKNOWN_ERROR = new ErrorCode("-7", "Unknown error");
    public static final ErrorCode ADDRESS_EMPTY = new ErrorCode("-8", "Server address empty");
}
