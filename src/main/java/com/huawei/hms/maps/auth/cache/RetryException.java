package com.huawei.hms.maps.auth.cache;

/** Thrown by a licence check that should be tried again. */
public class RetryException extends RuntimeException {
    public RetryException() {
        super("retry authenticate");
    }

    public RetryException(Throwable cause) {
        super("retry authenticate", cause);
    }
}
