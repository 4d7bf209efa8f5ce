package x;

/** Camera properties: the camera config and its metadata (camera-pipe). */
public final class k_2 {
    public final fa.f_2 cameraConfig;
    public final a0.u_2 cameraMetadata;

    public k_2(fa.f_2 cameraConfig, a0.u_2 cameraMetadata) {
        this.cameraConfig = cameraConfig;
        this.cameraMetadata = cameraMetadata;
    }
}
