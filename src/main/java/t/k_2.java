/*
 * Pairs a camera StreamConfigurationMap with a v.i value; both are set once in the constructor and
 * exposed as final fields.
 */
package t;

import android.hardware.camera2.params.StreamConfigurationMap;

/** Stream configuration map compat (camera-pipe). */
public final class k_2 {
    public final StreamConfigurationMap map;
    public final v.i outputSizesCorrector;

    public k_2(StreamConfigurationMap map, v.i outputSizesCorrector) {
        this.map = map;
        this.outputSizesCorrector = outputSizesCorrector;
    }
}
