/*
 * Writes a json element tree to a stream writer by recursion: arrays and objects open, write each
 * child and close, while leaves become null, number, boolean or string values.
 */
package com.google.gson.internal.bind;

import java.io.IOException;
import java.util.Map;

import json.JsonArray;
import json.JsonElement;
import json.JsonObject;
import json.JsonPrimitive;
import jsonstream.JsonStreamWriter;

/** Writes a json tree to a JSON stream. */
public final class g_2 {
  private g_2() {
  }

  public static void g(JsonStreamWriter out, JsonElement value) throws IOException {
    if (value == null || value instanceof json.JsonNull) {
      out.nullValue();
    } else if (value instanceof JsonPrimitive) {
      Object primitive = ((JsonPrimitive) value).value;
      // A primitive is written by the type of the value it holds; anything not a Number or Boolean
      // goes out as a string.
      if (primitive instanceof Number) {
        out.value(((JsonPrimitive) value).getAsNumber());
      } else if (primitive instanceof Boolean) {
        out.value(((JsonPrimitive) value).getAsBoolean());
      } else {
        out.value(((JsonPrimitive) value).getAsString());
      }
    } else if (value instanceof JsonArray) {
      out.beginArray();
      for (JsonElement e : (JsonArray) value) {
        g(out, e);
      }
      out.endArray();
    } else if (value instanceof JsonObject) {
      out.beginObject();
      // Members go out in the map's iteration order, name before value, so {"a":[1]} gives
      // beginObject, name a, beginArray, 1, endArray, endObject.
      for (Map.Entry<String, JsonElement> e : ((JsonObject) value).members.entrySet()) {
        out.name(e.getKey());
        g(out, e.getValue());
      }
      out.endObject();
    } else {
      throw new IllegalArgumentException("Couldn't write " + value.getClass());
    }
  }
}
