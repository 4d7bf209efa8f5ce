package features;

import core.ItemHolder;
import featuretype.FeatureType;
import impl.CameraFactory;

/** A camera feature that may be asked for. */
public interface FeatureCheck {
    FeatureType getFeatureType();

    boolean isSupported(ItemHolder itemHolder, CameraFactory cameraFactory);
}
