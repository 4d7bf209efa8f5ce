package cameraservice;

import inject.Provider;

/** Holds the provider of the camera repository. */
public class CameraServiceHolder {
    public final Provider repositoryProvider;

    public CameraServiceHolder(Provider repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }
}
