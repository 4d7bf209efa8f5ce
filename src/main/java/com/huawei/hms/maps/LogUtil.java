package com.huawei.hms.maps;

/** Short log calls of the map layer, written over MapLog. */
public abstract class LogUtil {
    public static void log(String tag, String msg) {
        MapLog.logDebug(tag, msg, null);
    }

    public static void error(String tag, String msg) {
        MapLog.logError(tag, msg, null);
    }
}
