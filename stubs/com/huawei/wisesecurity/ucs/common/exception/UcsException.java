// Stand-in for the Huawei UCS credential SDK's exception (com.huawei.wisesecurity.ucs): an error code.
package com.huawei.wisesecurity.ucs.common.exception;

public class UcsException extends RuntimeException {
    private final long errorCode;

    public UcsException(long errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public long getErrorCode() {
        return errorCode;
    }
}
