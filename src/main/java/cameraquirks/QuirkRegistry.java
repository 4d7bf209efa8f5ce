package cameraquirks;

import android.hardware.camera2.params.StreamConfigurationMap;

import java.util.ArrayList;
import java.util.List;

/** A camera's metadata and stream map, and the classes of the quirks found for it. */
public class QuirkRegistry {
    public final Object metadata;
    public final StreamConfigurationMap streamConfigurationMap;
    public final List<Class<?>> quirkClasses = new ArrayList<>();

    public QuirkRegistry(Object metadata, StreamConfigurationMap streamConfigurationMap) {
        this.metadata = metadata;
        this.streamConfigurationMap = streamConfigurationMap;
    }

    /** The camera2 quirks that apply to this camera (CameraQuirks), found once. */
    private quirksettings.QuirkCollection cameraQuirks;

    /** The use-case camera's form: the stream map comes from its compat. */
    public QuirkRegistry(Object metadata, t.k_2 streamConfigurationMapCompat) {
        this(metadata, streamConfigurationMapCompat.map);
    }

    public synchronized quirksettings.QuirkCollection a() {
        if (cameraQuirks == null) {
            cameraQuirks = (quirksettings.QuirkCollection) new androidx.lifecycle.q0_2(this, 13).invoke();
        }
        return cameraQuirks;
    }

    public List<Class<?>> quirks() {
        return quirkClasses;
    }
}
