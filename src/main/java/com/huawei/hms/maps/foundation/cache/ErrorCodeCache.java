/*
 * Static registry that maps code strings to ErrorCode objects. FoundationInitializer fills it at
 * class load, and getErrorCode reads from it.
 */
package com.huawei.hms.maps.foundation.cache;

import android.text.TextUtils;

import com.huawei.hms.maps.foundation.dto.ErrorCode;
import com.huawei.hms.maps.utils.LogM;

import java.util.HashMap;
import java.util.Map;

public abstract class ErrorCodeCache {
    public static final Map errorCodes;

    static {
        errorCodes = new HashMap();
    }

    /**
     * A 5-character code gets a leading "0", so "12345" is looked up as "012345". A miss returns a
     * new ErrorCode that is not registered, so each miss builds a separate object. A null param
     * skips the padding and is looked up as null.
     */
    public static ErrorCode getErrorCode(String param) {
        ErrorCode errorCode = null;
        if(!TextUtils.isEmpty(param)){
            if(param.length() == 5){
                param = "0".concat(param);
            }
        }

        ErrorCode errorCodeCache = (ErrorCode) errorCodes.get(param);
        if (errorCodeCache == null) {
            LogM.e("ErrorCodeCache", "No matching return code is found. Build a new one, code is ." + param);
            errorCode = new ErrorCode(param, "Unknown Code - " + param);
        } else {
            errorCode = errorCodeCache;
        }
        return errorCode;
    }

    public static void registerErrorCode(ErrorCode errorCode) {
        // Keyed by getCode(). Registering a second ErrorCode with the same code replaces the
        // first.
        errorCodes.put(errorCode.getCode(), errorCode);
    }
}
