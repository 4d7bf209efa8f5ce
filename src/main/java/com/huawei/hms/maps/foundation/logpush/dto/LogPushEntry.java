/*
 * Collects an engine error event's name and values in insertion order. addField, addDesc,
 * addDevice and addVersion all write the given key unchanged into one shared map, so a repeated
 * key replaces the earlier value whichever method wrote it.
 */
package com.huawei.hms.maps.foundation.logpush.dto;

import java.util.LinkedHashMap;

/** An engine error event: name, fields, description, device, versions and message. */
public class LogPushEntry {
    public String eventName;
    private final LinkedHashMap<String, String> values = new LinkedHashMap<>();

    public void setEventName(String eventName) { this.eventName = eventName; }
    public String getEventName() { return eventName; }
    public void addField(String k, String v) { values.put(k, v); }
    public void addDesc(String k, String v) { values.put(k, v); }
    public void addDevice(String k, String v) { values.put(k, v); }
    public void addVersion(String k, String v) { values.put(k, v); }
    public void setMessage(String v) { values.put("message", v); }

    /**
     * Returns a copy of the values only; the event name is not in the map and has to be read
     * through getEventName.
     */
    public LinkedHashMap<String, String> build() {
        return new LinkedHashMap<>(values);
    }
}
