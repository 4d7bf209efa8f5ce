package com.huawei.hms.maps.foundation.logpush;

/** Pushes service (API usage) events; they share the event pusher's queue. */
public abstract class ServiceLogPusher {
    public static void pushImmediately() {
        EventLogPusher.getInstance().doPushImmediately();
    }
}
