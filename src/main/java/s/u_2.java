package s;

/** The quirks of one camera id (camera-pipe). */
public final class u_2 {
    public final String cameraId;
    public final quirksettings.QuirkCollection quirks;

    public u_2(String cameraId, quirksettings.QuirkCollection quirks) {
        this.cameraId = cameraId;
        this.quirks = quirks;
    }
}
