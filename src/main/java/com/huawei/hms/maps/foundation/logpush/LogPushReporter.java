/*
 * Sends a download builder's event type and a copy of its values to the shared pusher, with 0 as
 * the first argument.
 */
package com.huawei.hms.maps.foundation.logpush;

import com.huawei.hms.maps.foundation.logpush.dto.LogPushBuilder;

/** Download events (styles, layers). */
public abstract class LogPushReporter {
    public static void report(LogPushBuilder builder) {
        EventLogPusher.getInstance().reportEvent(0, builder.getEventType(), builder.build());
    }
}
