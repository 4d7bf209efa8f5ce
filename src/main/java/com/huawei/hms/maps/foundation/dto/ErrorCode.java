package com.huawei.hms.maps.foundation.dto;

import android.text.TextUtils;

/** A return code of the map services with its description; two ErrorCodes are equal when their codes are. */
public class ErrorCode {
    private final String code;
    private final String description;

    public ErrorCode(String code, String description) {
        this.code = code;
        this.description = description;
    }

    public String getCode() {
        return code;
    }

    public String getErrorCode() {
        return code;
    }

    public String getMessage() {
        return description;
    }

    public String getDescription() {
        return description;
    }

    /** True when the given return code is this code (5-digit codes are read with a leading 0). */
    public boolean matches(String returnCode) {
        if (TextUtils.isEmpty(returnCode)) {
            return false;
        }
        return code.equals(returnCode) || code.equals("0" + returnCode);
    }

    public boolean isSuccess(String returnCode) {
        return matches(returnCode);
    }

    public boolean equalsCode(String returnCode) {
        return matches(returnCode);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ErrorCode && TextUtils.equals(code, ((ErrorCode) o).code);
    }

    @Override
    public int hashCode() {
        return code == null ? 0 : code.hashCode();
    }

    @Override
    public String toString() {
        return code + ":" + description;
    }
}
