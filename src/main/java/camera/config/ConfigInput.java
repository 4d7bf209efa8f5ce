package camera.config;

import java.util.Map;

/** Configuration values handed to ConfigMapper. */
public final class ConfigInput {
    public final Map<String, Object> values;

    public ConfigInput(Map<String, Object> values) {
        this.values = values;
    }
}
