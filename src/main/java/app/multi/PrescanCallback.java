package app.multi;

import android.util.Size;

import java.util.ArrayList;
import java.util.List;

import n0.c0_2;
import n0.q2_2;

/** Sorts a config's candidate output sizes for a camera (sensor size kept). */
public final class PrescanCallback {
    public final c0_2 cameraInfo;
    public final Size sensorSize;

    public PrescanCallback(c0_2 cameraInfo, Size sensorSize) {
        this.cameraInfo = cameraInfo;
        this.sensorSize = sensorSize;
    }

    /** The candidate sizes of the config, largest first. */
    public List w(q2_2 config) {
        List<Size> sizes = new ArrayList<>();
        Object custom = config.c("camerax.core.imageOutput.supportedResolutions", null);
        if (custom instanceof List) {
            sizes.addAll((List<Size>) custom);
        }
        sizes.sort((a, b) -> Long.compare((long) b.getWidth() * b.getHeight(), (long) a.getWidth() * a.getHeight()));
        return sizes;
    }
}
