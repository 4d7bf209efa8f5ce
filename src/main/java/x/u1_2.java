/*
 * Serves two roles in one class. The no-argument form gives a lock object and a job collection for
 * code that guards the collection with that lock. The use-case manager form packs its seventeen
 * collaborators into one array.
 */
package x;

import java.util.ArrayList;
import java.util.Collection;

/** Owner of jobs w guarded by lock k. */
public class u1_2 {
    public final Object k = new Object();
    public final Collection w = new ArrayList();
    /** As the use-case manager of a use-case camera (camera-pipe): the parts it runs with. */
    public Object[] parts;

    /**
     * In this form parts stays null, so nothing may index it.
     */
    public u1_2() {
    }

    public u1_2(camera.config.a0_2 cameraPipe, s.c_2 cameraCoordinator, b7.c_2 useCaseCameraBuilder, s.j0_2 cameraStateListener,
            l0_2 flashControl, java.util.Set controls, z.a_2 requestControl, camera.l_2 stateAdapter, u8.j_2 useCaseCameraProvider,
            dagger.internal.Provider threadsProvider, dagger.internal.Provider cameraControlProvider, n0.y0_2 sessionConfigAdapter,
            k_2 cameraProperties, h0.y_2 cameraSettings, i cameraInfoAdapter, android.content.Context context, b0_2 displayInfoManager) {
        // The array keeps constructor order, so index 0 is cameraPipe and index 16 is
        // displayInfoManager; any reader must use that order.
        this.parts = new Object[]{cameraPipe, cameraCoordinator, useCaseCameraBuilder, cameraStateListener, flashControl, controls,
                requestControl, stateAdapter, useCaseCameraProvider, threadsProvider, cameraControlProvider, sessionConfigAdapter,
                cameraProperties, cameraSettings, cameraInfoAdapter, context, displayInfoManager};
    }
}
