/*
 * Assembles the info side of a use-case camera: the properties, config and state adapter that the
 * camera's other holders also take, plus quirks, stream configuration, encoder profiles, session
 * config adapter and module. It reaches the controls only through the b_2 group and keeps the same
 * x.h0_2 focus-metering type that a_2 holds. The constructor stores the references and nothing
 * more.
 */
package s;

/** Camera info of a use-case camera (camera-pipe). */
public final class e_2 {
    public final x.k_2 cameraProperties;
    public final fa.f_2 cameraConfig;
    public final camera.l_2 stateAdapter;
    /**
     * Gives camera info the four controls grouped in b_2 rather than the whole a_2 adapter.
     */
    public final b_2 cameraControlState;
    public final x.g_2 cameraCallbackMap;
    public final x.h0_2 focusMeteringControl;
    public final cameraquirks.QuirkRegistry cameraQuirks;
    public final n0.y0_2 sessionConfigAdapter;
    public final t.k_2 streamConfigurationMapCompat;
    public final y.d_2 encoderProfilesProvider;
    public final b7.c_2 cameraModule;

    public e_2(x.k_2 cameraProperties, fa.f_2 cameraConfig, camera.l_2 stateAdapter, b_2 cameraControlState, x.g_2 cameraCallbackMap, x.h0_2 focusMeteringControl, cameraquirks.QuirkRegistry cameraQuirks, n0.y0_2 sessionConfigAdapter, t.k_2 streamConfigurationMapCompat, y.d_2 encoderProfilesProvider, b7.c_2 cameraModule) {
        this.cameraProperties = cameraProperties;
        this.cameraConfig = cameraConfig;
        this.stateAdapter = stateAdapter;
        this.cameraControlState = cameraControlState;
        this.cameraCallbackMap = cameraCallbackMap;
        this.focusMeteringControl = focusMeteringControl;
        this.cameraQuirks = cameraQuirks;
        this.sessionConfigAdapter = sessionConfigAdapter;
        this.streamConfigurationMapCompat = streamConfigurationMapCompat;
        this.encoderProfilesProvider = encoderProfilesProvider;
        this.cameraModule = cameraModule;
    }
}
