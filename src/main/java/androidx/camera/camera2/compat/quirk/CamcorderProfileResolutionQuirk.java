package androidx.camera.camera2.compat.quirk;

import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;

/** CameraX camera2 quirk: CamcorderProfile sizes must be checked against the supported output sizes. */
public final class CamcorderProfileResolutionQuirk {
    /** The output sizes of the stream configuration map. */
    public static final class OutputSizes {
        public final StreamConfigurationMap map;

        public OutputSizes(StreamConfigurationMap map) {
            this.map = map;
        }

        /** Output sizes for the format, or null. */
        public Size[] a(int format) {
            return map == null ? null : map.getOutputSizes(format);
        }
    }

    public final OutputSizes a;

    public CamcorderProfileResolutionQuirk(StreamConfigurationMap map) {
        this.a = new OutputSizes(map);
    }
}
