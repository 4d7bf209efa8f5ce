// Stand-in for the Huawei UCS credential SDK's signing exception (com.huawei.wisesecurity.ucs).
package com.huawei.wisesecurity.ucs.common.exception;

public class UcsCryptoException extends RuntimeException {
    private final long errorCode;

    public UcsCryptoException(long errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public long getErrorCode() {
        return errorCode;
    }
}
