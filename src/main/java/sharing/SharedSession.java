package sharing;

import impl.CameraConfig;
import impl.SessionConfig;

/** The session config of a stream-sharing use case. */
public final class SharedSession extends SessionConfig {
    public SharedSession(CameraConfig config) {
        super(config);
    }
}
