/*
 * Sends an engine error entry to the shared event pusher, using the entry's name and a copy of its
 * values.
 */
package com.huawei.hms.maps.foundation.logpush;

import com.huawei.hms.maps.foundation.logpush.dto.LogPushEntry;

/** Engine error events. */
public abstract class LogPushHelper {
    public static void report(LogPushEntry entry) {
        EventLogPusher.getInstance().reportOpsEvent(entry.getEventName(), entry.build());
    }
}
