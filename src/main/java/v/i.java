package v;

/** Output sizes corrector (camera-pipe). */
public final class i {
    public final a0.u_2 cameraMetadata;

    public i(a0.u_2 cameraMetadata) {
        this.cameraMetadata = cameraMetadata;
    }
}
