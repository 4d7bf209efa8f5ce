package com.huawei.hms.maps.foundation.logpush;

/** The SDK's event pusher: every log facade ends here, and so in HiAnalytics. */
public class EventLogPusher extends AbstractLogPusher {
    private static volatile EventLogPusher instance;

    public static EventLogPusher getInstance() {
        if (instance == null) {
            synchronized (EventLogPusher.class) {
                if (instance == null) {
                    instance = new EventLogPusher();
                }
            }
        }
        return instance;
    }

    @Override
    public String getTag() {
        return "EventLogPusher";
    }

    public static void pushImmediately() {
        getInstance().doPushImmediately();
    }
}
