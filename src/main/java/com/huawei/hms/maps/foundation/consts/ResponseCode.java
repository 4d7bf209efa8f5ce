/*
 * Publishes the client-side request-failure error code under the name REQUEST_FAILED.
 */
package com.huawei.hms.maps.foundation.consts;

import com.huawei.hms.maps.foundation.dto.ErrorCode;

public abstract class ResponseCode {
    public static final ErrorCode REQUEST_FAILED = ClientErrorCodes.REQUEST_FAILED;
}
