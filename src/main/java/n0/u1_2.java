package n0;

import java.util.HashMap;
import java.util.Map;

/** A config: options by key; n the input format, r the config source, t the capture type. */
public class u1_2 {
    public final Map<Object, Object> options = new HashMap<>();
    public int inputFormat;
    public e2_2 source;
    public Object captureType;

    /** The option under key, or def. */
    public Object c(Object key, Object def) {
        return options.containsKey(key) ? options.get(key) : def;
    }

    public int n() {
        return inputFormat;
    }

    public e2_2 r() {
        return source;
    }

    public Object t() {
        return captureType;
    }
}
