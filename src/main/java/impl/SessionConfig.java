/*
 * Wraps a camera configuration for a capture session; SESSION_TYPE is the option key for the
 * session's type.
 */
package impl;

/** A capture session's configuration. */
public class SessionConfig {
    public static final ConfigKey SESSION_TYPE = new ConfigKey("camerax.core.sessionType");

    public final CameraConfig config;

    public SessionConfig(CameraConfig config) {
        this.config = config;
    }
}
