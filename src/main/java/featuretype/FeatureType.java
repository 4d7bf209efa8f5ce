package featuretype;

/** Kinds of camera feature. */
public enum FeatureType {
    IMAGE_FORMAT,
    DYNAMIC_RANGE,
    FPS_RANGE,
    VIDEO_STABILIZATION,
    RECORDING_QUALITY
}
