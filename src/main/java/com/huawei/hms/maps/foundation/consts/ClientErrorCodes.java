/*
 * Negative codes mark failures found on the device, with no server answer, which keeps them apart
 * from the server codes in ErrorCodes; BaseClient raises NETWORK_ERROR, ACCESS_TIMEOUT and
 * REQUEST_FAILED from here.
 */
package com.huawei.hms.maps.foundation.consts;

import com.huawei.hms.maps.foundation.dto.ErrorCode;

/** Codes the client side sets itself (no server answer). */
public abstract class ClientErrorCodes {
    public static final ErrorCode AUTHENTICATING = new ErrorCode("-1", "Authenticating");
    public static final ErrorCode NETWORK_ERROR = new ErrorCode("-2", "Network error");
    public static final ErrorCode ACCESS_TIMEOUT = new ErrorCode("-3", "Access timeout");
    public static final ErrorCode INTERNAL_ERROR = new ErrorCode("-4", "Internal error");
    public static final ErrorCode SHIELD_EXCEPTION = new ErrorCode("-5", "Shield exception");
    public static final ErrorCode REQUEST_FAILED = new ErrorCode("-6", "Request failed");
}
