package camerautil;

import core.ItemHolder;
import features.FeatureCheck;
import impl.CameraFactory;
import options.CameraException;
import usecase.ResolvedFeatures;

/** Checks a feature group against the camera. */
public final class FeatureValidator {
    private FeatureValidator() {
    }

    /** Fails when the group has no use case or the camera does not support one of its features. */
    public static void validate(CameraFactory cameraFactory, ItemHolder itemHolder, ResolvedFeatures features) throws CameraException {
        if (itemHolder.useCases == null || itemHolder.useCases.isEmpty()) {
            throw new IllegalArgumentException("No use case to validate the features for");
        }
        for (Object feature : features.features) {
            if (!((FeatureCheck) feature).isSupported(itemHolder, cameraFactory)) {
                throw new CameraException(feature + " is not supported");
            }
        }
    }
}
