package camerainfo;

/** Camera info built from a camera's properties. */
public class CameraInfoImpl {
    public final Object cameraProperties;

    public CameraInfoImpl(Object cameraProperties) {
        this.cameraProperties = cameraProperties;
    }
}
