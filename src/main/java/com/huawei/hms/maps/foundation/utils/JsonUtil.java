/*
 * Parses text with org.json and then copies the result, node by node, into the json tree types.
 */
package com.huawei.hms.maps.foundation.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import json.JsonArray;
import json.JsonElement;
import json.JsonNull;
import json.JsonObject;
import json.JsonPrimitive;

/** Parses JSON text into the repo's json tree (the json package has no parser of its own). */
public abstract class JsonUtil {
    public static JsonObject parse(String text) throws JSONException {
        // Throws JSONException when the text is not a JSON object, for example when it is a
        // top-level array.
        return (JsonObject) toTree(new JSONObject(text));
    }

    public static JsonArray parseArray(String text) throws JSONException {
        return (JsonArray) toTree(new JSONArray(text));
    }

    /**
     * Converts one org.json value recursively. Objects and arrays are tested first, then Boolean,
     * Number and null, and any other value becomes a string primitive.
     */
    static JsonElement toTree(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            JsonObject tree = new JsonObject();
            java.util.Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                tree.add(key, toTree(object.get(key)));
            }
            return tree;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            JsonArray tree = new JsonArray();
            for (int i = 0; i < array.length(); i++) {
                // Elements go straight into the tree's elements list, in index order.
                tree.elements.add(toTree(array.get(i)));
            }
            return tree;
        }
        if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        }
        if (value instanceof Number) {
            // Numbers are wrapped as they are, with no conversion, so integers and doubles keep
            // their types.
            return new JsonPrimitive((Number) value);
        }
        // Both Java null and JSONObject.NULL map to the single JsonNull instance.
        if (value == null || value == JSONObject.NULL) {
            return JsonNull.INSTANCE;
        }
        // Any remaining value, strings included, is stored as a string through toString.
        return new JsonPrimitive(value.toString());
    }
}
