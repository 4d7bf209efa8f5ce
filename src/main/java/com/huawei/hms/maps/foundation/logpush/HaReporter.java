/*
 * Sends a credential-service event id and its value map to the shared event pusher as an ops
 * event.
 */
package com.huawei.hms.maps.foundation.logpush;

import java.util.LinkedHashMap;

/** Events of the credential service. */
public abstract class HaReporter {
    public static void report(String eventId, LinkedHashMap<String, String> values) {
        EventLogPusher.getInstance().reportOpsEvent(eventId, values);
    }
}
