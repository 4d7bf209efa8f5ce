package cameraprovider;

import imaging.CameraInstance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pending.PendingResult;

/** The camera provider's session: its instance, futures, entries and camera infos. */
public class CameraSession {
    public CameraInstance cameraInstance;
    public final Object lock = new Object();
    public PendingResult initializeFuture;
    public PendingResult shutdownFuture;
    public final HashMap<Object, Object> entries = new HashMap<>();
    public final HashMap<Object, Object> infos = new HashMap<>();
    public final List<Object> surfaces = new ArrayList<>();
    public Object lifecycleOwner;
    public Object cameraConfig;

    /** Sets the lifecycle owner and camera config the session follows. */
    public void update(Object lifecycleOwner, Object cameraConfig) {
        this.lifecycleOwner = lifecycleOwner;
        this.cameraConfig = cameraConfig;
    }
}
