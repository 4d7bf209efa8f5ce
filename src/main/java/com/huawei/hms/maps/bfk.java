package com.huawei.hms.maps;

/** Warning log of the zoom buttons, written over MapLog. */
public abstract class bfk {
    public static void b(String tag, String msg) {
        MapLog.logWarn(tag, msg, null);
    }
}
