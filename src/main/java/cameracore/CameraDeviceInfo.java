package cameracore;

import java.util.List;

/** The ids of the device's cameras. */
public class CameraDeviceInfo {
    public final List<String> cameraIds;

    public CameraDeviceInfo(List<String> cameraIds) {
        this.cameraIds = cameraIds;
    }
}
