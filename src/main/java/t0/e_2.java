package t0;

import android.util.Range;

import java.util.ArrayList;
import java.util.HashMap;

/** Use-case config pairs. */
public final class e_2 {
    private e_2() {
    }

    /** For each use case, its (extended config, camera config) pair. */
    public static HashMap w(ArrayList useCases, Object sessionMode, Object cameraConfig, Range range) {
        HashMap pairs = new HashMap();
        for (Object useCase : useCases) {
            pairs.put(useCase, new d_2(sessionMode, cameraConfig));
        }
        return pairs;
    }
}
