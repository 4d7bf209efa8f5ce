/*
 * Holds the feature settings of one stream combination check as immutable fields. The static a
 * derives an altered copy, replacing only the feature-combo query flag and, unless the mask says
 * otherwise, the target fps range.
 */
package camera;

import android.util.Range;

/** Feature settings of a stream combination check. */
public final class f0_2 {
    public final int cameraMode;
    public final int requiredMaxBitDepth;
    public final boolean hasVideoCapture;
    public final p0.b_2 stabilization;
    public final boolean ultraHdr;
    public final boolean highSpeed;
    public final boolean featureComboInvocation;
    public final boolean requiresFeatureComboQuery;
    public final Range targetFpsRange;
    public final boolean strictFps;

    public f0_2(int cameraMode, int requiredMaxBitDepth, boolean hasVideoCapture, p0.b_2 stabilization, boolean ultraHdr,
            boolean highSpeed, boolean featureComboInvocation, boolean requiresFeatureComboQuery, Range targetFpsRange,
            boolean strictFps) {
        this.cameraMode = cameraMode;
        this.requiredMaxBitDepth = requiredMaxBitDepth;
        this.hasVideoCapture = hasVideoCapture;
        this.stabilization = stabilization;
        this.ultraHdr = ultraHdr;
        this.highSpeed = highSpeed;
        this.featureComboInvocation = featureComboInvocation;
        this.requiresFeatureComboQuery = requiresFeatureComboQuery;
        this.targetFpsRange = targetFpsRange;
        this.strictFps = strictFps;
    }

    /** copy(requiresFeatureComboQuery, targetFpsRange); mask bit 256 keeps the old fps range. */
    public static f0_2 a(f0_2 s, boolean requiresFeatureComboQuery, Range targetFpsRange, int mask) {
        // With mask 256 the copy keeps s.targetFpsRange and ignores the argument; with mask 0 it
        // takes the argument, which may be null. requiresFeatureComboQuery is always taken from
        // the argument.
        Range range = (mask & 256) != 0 ? s.targetFpsRange : targetFpsRange;
        // Every other field is carried over from s unchanged.
        return new f0_2(s.cameraMode, s.requiredMaxBitDepth, s.hasVideoCapture, s.stabilization, s.ultraHdr, s.highSpeed,
                s.featureComboInvocation, requiresFeatureComboQuery, range, s.strictFps);
    }
}
