/*
 * Turns an API error DTO into a MAP_API_ERROR ops event. It starts from the pusher's common
 * parameters, adds apiName and message, and adds the throwable's class name only when one is
 * present.
 */
package com.huawei.hms.maps.foundation.logpush;

import com.huawei.hms.maps.foundation.logpush.dto.LogEventDto;

import java.util.LinkedHashMap;

/** Error events of the SDK's APIs. */
public abstract class LogPushManager {
    public static void push(LogEventDto dto) {
        LinkedHashMap<String, String> values = EventLogPusher.getInstance().buildCommonParams(null);
        values.put("apiName", dto.getApiName());
        values.put("message", dto.getMessage());
        if (dto.getThrowable() != null) {
            values.put("exception", dto.getThrowable().getClass().getName());
        }
        EventLogPusher.getInstance().reportOpsEvent("MAP_API_ERROR", values);
    }
}
