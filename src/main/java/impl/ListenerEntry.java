package impl;

import java.util.List;

/** Told the new camera ids whenever the camera list changes. */
public interface ListenerEntry {
    void onCamerasUpdated(List cameraIds);
}
