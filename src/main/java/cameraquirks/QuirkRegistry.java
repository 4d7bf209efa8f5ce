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

    public List<Class<?>> quirks() {
        return quirkClasses;
    }
}
