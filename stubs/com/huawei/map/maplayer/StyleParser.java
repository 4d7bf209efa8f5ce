// Stand-in for the native map engine's custom-layer style parser (com.huawei.map.maplayer.StyleParser):
// reads the style JSON into the repo's json tree and writes each graph's engine attribute text
// (the feature id with its style options).
package com.huawei.map.maplayer;

import com.huawei.hms.maps.foundation.utils.JsonUtil;

import json.JsonArray;
import json.JsonElement;
import json.JsonObject;

import java.util.Map;

public class StyleParser {
    /** The style entries; a single object is one entry; null when the text is no JSON. */
    public JsonArray parseBaseAttr(String styleJson) {
        if (styleJson == null) {
            return null;
        }
        try {
            String text = styleJson.trim();
            if (text.startsWith("{")) {
                JsonArray array = new JsonArray();
                array.elements.add(JsonUtil.parse(text));
                return array;
            }
            return JsonUtil.parseArray(text);
        } catch (Exception e) {
            return null;
        }
    }

    public String parseFillAttr(String id, JsonObject options) {
        return attr(id, "fill", options, null);
    }

    /** Point attributes and label attributes of a scatter graph. */
    public String[] parseScatterAttr(String id, JsonObject options) {
        JsonElement label = options.get("label");
        return new String[] {attr(id, "circle", options, "label"),
                label == null ? "{}" : label.toString()};
    }

    public String parseBubbleAttr(String id, JsonObject options) {
        return attr(id, "bubble", options, null);
    }

    private static String attr(String id, String kind, JsonObject options, String skip) {
        StringBuilder sb = new StringBuilder("{\"featuresId\":\"").append(id).append("\",\"kind\":\"").append(kind).append('"');
        for (Map.Entry<String, JsonElement> e : options.members.entrySet()) {
            if (!e.getKey().equals(skip)) {
                sb.append(",\"").append(e.getKey()).append("\":").append(e.getValue());
            }
        }
        return sb.append('}').toString();
    }
}
