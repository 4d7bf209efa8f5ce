/*
 * Feature check for one video stabilization mode: the answer comes only from whether the mode is
 * in the supported set given at construction.
 */
package featuretype;

import core.ItemHolder;
import features.FeatureCheck;
import impl.CameraFactory;

/** Video stabilization in one mode; supported when the camera lists the mode. */
public final class VideoStabilizationCheck implements FeatureCheck {
    /** Stabilization modes. */
    public enum Mode {
        OFF,
        PREVIEW,
        ON
    }

    public final Mode mode;
    public final java.util.Set<Mode> supportedModes;

    public VideoStabilizationCheck(Mode mode, java.util.Set<Mode> supportedModes) {
        this.mode = mode;
        this.supportedModes = supportedModes;
    }

    @Override
    public FeatureType getFeatureType() {
        return FeatureType.VIDEO_STABILIZATION;
    }

    @Override
    public boolean isSupported(ItemHolder itemHolder, CameraFactory cameraFactory) {
        // itemHolder and cameraFactory are not read, so the answer is the same for any arguments
        // while the set is unchanged.
        return supportedModes.contains(mode);
    }
}
