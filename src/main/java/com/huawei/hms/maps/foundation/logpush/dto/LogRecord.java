/*
 * Keeps one log line as an optional ext object plus ten optional strings, and converts it to and
 * from a flat JSON object. toJson writes only the slots that are set, and fromJson rewrites every
 * slot, so a record survives a round trip through storage.
 */
package com.huawei.hms.maps.foundation.logpush.dto;

import org.json.JSONException;
import org.json.JSONObject;

/** One cached log line: an ext object and ten extra fields, stored as JSON. */
public class LogRecord {
    public JSONObject ext;
    /**
     * Slot i holds extra number i + 1; toJson and fromJson both loop over this fixed length of 10.
     */
    public final String[] extras = new String[10];

    public JSONObject getExt() { return ext; }
    public void setExt(JSONObject ext) { this.ext = ext; }
    /**
     * index is 1-based: setExtra(1, v) fills extras[0] and setExtra(10, v) fills extras[9]; 0 or
     * 11 throws ArrayIndexOutOfBoundsException.
     */
    public void setExtra(int index, String value) { extras[index - 1] = value; }
    public String getExtra01() { return extras[0]; }
    public String getExtra02() { return extras[1]; }
    public String getExtra03() { return extras[2]; }
    public String getExtra04() { return extras[3]; }
    public String getExtra05() { return extras[4]; }
    public String getExtra06() { return extras[5]; }
    public String getExtra07() { return extras[6]; }
    public String getExtra08() { return extras[7]; }
    public String getExtra09() { return extras[8]; }
    public String getExtra10() { return extras[9]; }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (ext != null) {
                json.put("ext", ext);
            }
            for (int i = 0; i < extras.length; i++) {
                if (extras[i] != null) {
                    // Keys are zero-padded to two digits, so i = 0 gives extra_01 and i = 9 gives
                    // extra_10; null slots are left out of the JSON.
                    json.put(String.format(java.util.Locale.ENGLISH, "extra_%02d", i + 1), extras[i]);
                }
            }
        } catch (JSONException e) {
            // Rethrown unchecked, so toJson declares no exception.
            throw new IllegalStateException(e);
        }
        return json;
    }

    public void fromJson(JSONObject json) throws JSONException {
        // A missing ext member, or one that is not a JSON object, becomes null.
        ext = json.optJSONObject("ext");
        for (int i = 0; i < extras.length; i++) {
            String key = String.format(java.util.Locale.ENGLISH, "extra_%02d", i + 1);
            // A key absent from the JSON clears its slot to null rather than keeping the old
            // value.
            extras[i] = json.has(key) ? json.getString(key) : null;
        }
    }
}
