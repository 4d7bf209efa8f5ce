/*
 * Groups tile status codes, held as strings, into named sets, and turns a numeric status into an
 * ErrorCode with a kind label. toErrorCode checks the network, auth, limit, server and timeout
 * sets in that order; any other code, including those in the silent, debug and ignored sets,
 * becomes "tile error".
 */
package com.huawei.hms.maps.provider.consts;

import com.huawei.hms.maps.foundation.dto.ErrorCode;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Engine tile-parse status codes by kind, as the tile loader sorts them. */
public abstract class TileErrorCodes {
    /**
     * Public mutable HashSets, so adding a code to one changes how toErrorCode labels it.
     */
    public static final Set<String> silentErrors = set("0", "200");
    public static final Set<String> debugErrors = set("204", "304");
    public static final Set<String> ignoredErrors = set("404", "499");
    public static final Set<String> networkErrors = set("-1", "1001", "1002");
    public static final Set<String> authErrors = set("401", "403");
    public static final Set<String> limitErrors = set("429");
    public static final Set<String> serverErrors = set("500", "502", "503");
    public static final Set<String> timeoutErrors = set("504", "1003");

    private static Set<String> set(String... codes) {
        return new HashSet<>(Arrays.asList(codes));
    }

    public static ErrorCode toErrorCode(int status) {
        // Example: 503 becomes "503", matches serverErrors and gives ErrorCode("503", "server
        // error"); 404 gives "tile error".
        String code = String.valueOf(status);
        String kind = networkErrors.contains(code) ? "network error"
                : authErrors.contains(code) ? "auth error"
                : limitErrors.contains(code) ? "limit error"
                : serverErrors.contains(code) ? "server error"
                : timeoutErrors.contains(code) ? "timeout" : "tile error";
        return new ErrorCode(code, kind);
    }
}
