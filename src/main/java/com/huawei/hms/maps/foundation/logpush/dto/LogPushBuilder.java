/*
 * Collects one event's values in insertion order. Package, request parameters, timestamp and
 * result code have fixed keys, and other values go under free or prefixed keys. Writing a key
 * again replaces its value but keeps its first position.
 */
package com.huawei.hms.maps.foundation.logpush.dto;

import java.util.LinkedHashMap;

/** Builds the value map of one download/usage event. */
public class LogPushBuilder {
    public String eventType;
    private final LinkedHashMap<String, String> values = new LinkedHashMap<>();

    public void setEventType(String eventType) { this.eventType = eventType; }
    public String getEventType() { return eventType; }
    public void setPackageName(String v) { values.put("package", v); }
    public void setRequestParams(String v) { values.put("requestParams", v); }
    public void setTimestamp(long v) { values.put("timestamp", String.valueOf(v)); }
    public void setResultCode(String v) { values.put("resultCode", v); }
    public void putParam(String k, String v) { values.put(k, v); }
    /**
     * The key gets an extra_ prefix, so putExtraParam("size", v) writes extra_size and stays apart
     * from putParam("size", v).
     */
    public void putExtraParam(String k, String v) { values.put("extra_" + k, v); }
    public void putOptionalParam(String k, String v) { values.put("optional_" + k, v); }

    /**
     * Returns a copy, so later setter calls do not change a map that was already handed out.
     */
    public LinkedHashMap<String, String> build() {
        return new LinkedHashMap<>(values);
    }
}
