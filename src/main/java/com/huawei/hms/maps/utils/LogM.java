/*
 * Forwards each call to the matching MapLog method with tag and message unchanged. d, i, w and the
 * two-argument e add null as a third argument, v passes none, and the other e overloads hand their
 * throwable and mask flag straight through.
 */
package com.huawei.hms.maps.utils;

import com.huawei.hms.maps.MapLog;

/** The SDK's short log calls, written over MapLog. */
public abstract class LogM {
    public static void d(String tag, String msg) {
        MapLog.logDebug(tag, msg, null);
    }

    public static void i(String tag, String msg) {
        MapLog.logInfo(tag, msg, null);
    }

    public static void w(String tag, String msg) {
        MapLog.logWarn(tag, msg, null);
    }

    public static void e(String tag, String msg) {
        MapLog.logError(tag, msg, null);
    }

    public static void v(String tag, String msg) {
        MapLog.logVerbose(tag, msg);
    }

    public static void e(String tag, String msg, boolean mask) {
        MapLog.logErrorFlagged(tag, msg, mask);
    }

    public static void e(String tag, String msg, Throwable throwable, boolean mask) {
        MapLog.logErrorMasked(tag, msg, throwable, mask);
    }
}
