package mapping;

import camera.config.ConfigInput;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Maps configuration input to the config a ConfigSink takes: an unmodifiable snapshot. */
public class ConfigMapper {
    public static Map<String, Object> map(ConfigInput input) {
        return Collections.unmodifiableMap(new LinkedHashMap<>(input.values));
    }
}
