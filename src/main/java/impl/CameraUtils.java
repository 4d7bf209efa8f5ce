package impl;

/** Configuration helpers. */
public final class CameraUtils {
    private CameraUtils() {
    }

    /** A copy of the config's options, unaffected by later changes to it. */
    public static CameraConfig wrap(CameraConfig config) {
        CameraConfig copy = new CameraConfig();
        copy.options.putAll(config.options);
        return copy;
    }
}
