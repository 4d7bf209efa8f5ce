package camera.config;

/** Camera id checks. */
public final class CameraIds {
    private CameraIds() {
    }

    /** A camera id is a non-empty string. */
    public static String requireValid(String cameraId) {
        if (cameraId == null || cameraId.isEmpty()) {
            throw new IllegalArgumentException("Invalid camera id: " + cameraId);
        }
        return cameraId;
    }
}
