/*
 * A checked exception that pairs an ErrorCode with the HTTP status; BaseClient passes -1 for
 * failures that have no status, such as timeouts, network errors and rejected arguments.
 */
package com.huawei.hms.maps.foundation.client;

import com.huawei.hms.maps.foundation.dto.ErrorCode;

/** A failed map-service call with the code that describes it. */
public class ClientException extends Exception {
    private final ErrorCode errorCode;
    private final int httpCode;

    public ClientException(ErrorCode errorCode, String message, int httpCode, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
        this.httpCode = httpCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    /**
     * Returns the same code as getErrorCode, under a second name.
     */
    public ErrorCode getReturnInfo() {
        return errorCode;
    }

    public int getHttpCode() {
        return httpCode;
    }
}
