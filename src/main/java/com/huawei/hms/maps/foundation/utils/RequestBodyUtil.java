/*
 * Uses reflection to move DTOs to and from JSON. Writing walks every non-static, non-synthetic
 * field from the class up through its superclasses and recurses into collections, arrays and
 * nested objects. Reading builds the DTO with its no-argument constructor and sets only fields
 * whose types it handles.
 */
package com.huawei.hms.maps.foundation.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;

/** Writes a request DTO's non-static fields as JSON (nulls left out), reads a reply into a DTO. */
public abstract class RequestBodyUtil {
    public static String toBodyString(Object dto) {
        // A null dto gives "", not "null"; a String dto comes back unchanged as the body.
        return dto == null ? "" : String.valueOf(toJson(dto));
    }

    static Object toJson(Object value) {
        // Scalars are returned unchanged for org.json to store as they are.
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        // Collections and arrays both become JSON arrays, with each element converted recursively
        // in iteration or index order.
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object o : (Collection<?>) value) {
                array.put(toJson(o));
            }
            return array;
        }
        if (value.getClass().isArray()) {
            JSONArray array = new JSONArray();
            int n = java.lang.reflect.Array.getLength(value);
            for (int i = 0; i < n; i++) {
                array.put(toJson(java.lang.reflect.Array.get(value, i)));
            }
            return array;
        }
        JSONObject json = new JSONObject();
        // Walks from the concrete class upward and stops before Object, so subclass fields are
        // seen first.
        for (Class<?> c = value.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                // The has check lets the first field of a name win, so a subclass field hides a
                // superclass field of the same name. Synthetic fields such as an inner class's
                // outer reference are skipped.
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic() || json.has(f.getName())) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    Object v = f.get(value);
                    // Null fields are left out of the JSON entirely.
                    if (v != null) {
                        json.put(f.getName(), toJson(v));
                    }
                } catch (Exception e) {
                    // Any reflective failure is rethrown unchecked, so toJson declares no
                    // exception.
                    throw new IllegalStateException(e);
                }
            }
        }
        return json;
    }

    /** Fills the DTO's String, number, boolean and list-of-DTO fields from the JSON members of the same name. */
    public static <T> T fromJson(JSONObject json, Class<T> type) throws Exception {
        // Needs a no-argument constructor; without one, the reflective exception reaches the
        // caller.
        T dto = type.getDeclaredConstructor().newInstance();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                // Missing or JSON-null members are skipped, so those fields keep their defaults.
                if (Modifier.isStatic(f.getModifiers()) || !json.has(f.getName()) || json.isNull(f.getName())) {
                    continue;
                }
                f.setAccessible(true);
                Class<?> ft = f.getType();
                String name = f.getName();
                if (ft == String.class) {
                    // Any member type is read through toString, so the number 12 becomes "12".
                    f.set(dto, json.get(name).toString());
                } else if (ft == int.class || ft == Integer.class) {
                    // getInt throws JSONException when the member cannot be read as a number.
                    f.set(dto, json.getInt(name));
                } else if (ft == long.class || ft == Long.class) {
                    f.set(dto, json.getLong(name));
                } else if (ft == boolean.class || ft == Boolean.class) {
                    f.set(dto, json.getBoolean(name));
                } else if (ft == double.class || ft == Double.class) {
                    f.set(dto, json.getDouble(name));
                } else if (java.util.List.class.isAssignableFrom(ft)) {
                    // The element class comes from the field's generic declaration. String
                    // elements use toString, and every other element must be a JSON object that is
                    // filled recursively.
                    Class<?> element = (Class<?>) ((java.lang.reflect.ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
                    JSONArray array = json.getJSONArray(name);
                    java.util.List<Object> list = new java.util.ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        list.add(element == String.class ? array.get(i).toString() : fromJson(array.getJSONObject(i), element));
                    }
                    // Field types not handled above, such as float or nested DTOs outside lists,
                    // are left untouched.
                    f.set(dto, list);
                }
            }
        }
        return dto;
    }
}
