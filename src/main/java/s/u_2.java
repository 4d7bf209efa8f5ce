package s;

/** The quirks of one camera id (camera-pipe). */
public final class u_2 {
    public final String cameraId;
    public final n0.t1_2 quirks;

    public u_2(String cameraId, n0.t1_2 quirks) {
        this.cameraId = cameraId;
        this.quirks = quirks;
    }
}
