/*
 * Holds the state for checking one camera's stream combinations: feature settings stored by t, a
 * surface size definition built lazily by m, and helpers that make surface configs and merge fps
 * ranges. p rejects every combination it is given by throwing.
 */
package camera;

import android.util.Range;
import android.util.Size;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import n0.e2_2;
import n0.k2_2;
import n0.l2_2;
import n0.o_2;

/** The supported stream combinations of one camera. */
public class h0_2 {
    /** Resolves each config's dynamic range. */
    public static class DynamicRangeResolver {
        /**
         * Ignores its arguments and returns a new empty map on each call.
         */
        public LinkedHashMap l(ArrayList attachedSurfaces, List useCaseConfigs, ArrayList orderedIndices) {
            return new LinkedHashMap();
        }
    }

    public final x.b0_2 y_3 = new x.b0_2();
    public o_2 v;
    public final y.c_2 C = new y.c_2();
    public final DynamicRangeResolver B = new DynamicRangeResolver();
    public boolean t;
    public f0_2 featureSettings;

    /** The surface config for a format and size. */
    public k2_2 q(int cameraMode, int imageFormat, Size size, e2_2 source) {
        // The second value is the pixel count, so 1920 by 1080 gives 2073600; cameraMode and
        // source are not used.
        return new k2_2(imageFormat, size.getWidth() * size.getHeight());
    }

    /** The fps range both ranges allow (strict: the new one must lie within the target). */
    public static Range o(Range range, Range target, boolean strict) {
        if (target == null || target.equals(n0.n_2.h)) {
            return range;
        }
        if (range == null || range.equals(n0.n_2.h)) {
            return target;
        }
        if (strict && !target.contains(range)) {
            throw new IllegalArgumentException("The fps range " + range + " is not within the target range " + target);
        }
        // Strict mode returns the range itself once it lies within the target; otherwise the
        // intersection is returned, so [15,30] with target [24,60] gives [24,30], while strict
        // mode throws for that pair.
        return strict ? range : target.intersect(range);
    }

    public l2_2 p(f0_2 settings, ArrayList attachedSurfaces, Map configToSizes, List useCaseConfigs, ArrayList orderedIndices, LinkedHashMap dynamicRanges) {
        throw new IllegalArgumentException("No supported surface combination is found for camera device");
    }

    public void t(f0_2 settings) {
        featureSettings = settings;
    }

    /** Builds the surface size definition. */
    public void c() {
        Size preview = y_3.c();
        v = new o_2(null, null, preview, null, null, null, null, null, null);
    }

    public o_2 m() {
        // The definition is built on the first call only; later calls return the same object until
        // v is replaced.
        if (v == null) {
            c();
        }
        return v;
    }
}
