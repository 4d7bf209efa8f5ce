/*
 * Defines the callbacks that camera code uses to ask whether a capture request may be used, and to
 * report flash, preview, readiness and session changes.
 */
package camera;

import cameracore.CaptureConfig;
import cameracore.RequestInfo;
import cameracore.SessionUpdate;

public interface CameraCallback {
    boolean canUseRequest(CaptureConfig config, RequestInfo info);

    void onFlashChanged(boolean enabled);

    void onPreviewChanged(boolean enabled);

    void onReady();

    void onSessionUpdate(SessionUpdate update);
}
