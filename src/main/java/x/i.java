/*
 * Bundles the collaborators of one camera: config, metadata, quirk registry, callback map, request
 * listener, state listener and others. Each is stored unchanged from the constructor in a final
 * field, and nothing is derived from them here.
 */
package x;

/** Camera info adapter of a use-case camera (camera-pipe). */
public final class i {
    public final g_2 cameraCallbackMap;
    public final u_2 requestListener;
    public final fa.f_2 cameraConfig;
    public final cameraquirks.QuirkRegistry cameraQuirks;
    public final s.j0_2 cameraStateListener;
    public final v.l_2 cameraInfoCompat;
    public final a0.u_2 cameraMetadata;
    public final h0.y_2 cameraSettings;
    public final b7.c_2 cameraDevices;

    /**
     * Every argument is assigned as given, with no null check, so a null passed here stays in its
     * field for any later reader.
     */
    public i(g_2 cameraCallbackMap, u_2 requestListener, fa.f_2 cameraConfig, cameraquirks.QuirkRegistry cameraQuirks, s.j0_2 cameraStateListener, v.l_2 cameraInfoCompat, a0.u_2 cameraMetadata, h0.y_2 cameraSettings, b7.c_2 cameraDevices) {
        this.cameraCallbackMap = cameraCallbackMap;
        this.requestListener = requestListener;
        this.cameraConfig = cameraConfig;
        this.cameraQuirks = cameraQuirks;
        this.cameraStateListener = cameraStateListener;
        this.cameraInfoCompat = cameraInfoCompat;
        this.cameraMetadata = cameraMetadata;
        this.cameraSettings = cameraSettings;
        this.cameraDevices = cameraDevices;
    }
}
