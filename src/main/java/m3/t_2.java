package m3;

import android.util.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Small helpers: the encoder tables' property maps, string building and logging. */
public final class t_2 {
    private t_2() {
    }

    /** A single-entry property map: annotation type to annotation. */
    public static Map q(Class type, Object annotation) {
        HashMap map = new HashMap();
        map.put(type, annotation);
        return map;
    }

    /** An unmodifiable copy of a property map. */
    public static Map s(Map map) {
        return Collections.unmodifiableMap(new HashMap(map));
    }

    /** Same as s; the tables drop its result. */
    public static Map z(Map map) {
        return s(map);
    }

    public static String e(int first, int second, String prefix, String middle, String tail) {
        return prefix + first + middle + second + tail;
    }

    public static void v(int value, String message, String tag) {
        Log.d(tag, message + value);
    }
}
