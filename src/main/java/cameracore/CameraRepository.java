package cameracore;

import inject.Provider;

/** The cameras of the device; deviceInfoProvider gives their info. */
public class CameraRepository {
    public final Provider deviceInfoProvider;

    public CameraRepository(Provider deviceInfoProvider) {
        this.deviceInfoProvider = deviceInfoProvider;
    }
}
