package app.camera;

import inject.Provider;

/** Holds the provider of the camera's current state. */
public class StateHolder {
    public final Provider stateProvider;
    public kotlinx.coroutines.CoroutineScope scope;

    public StateHolder(Provider stateProvider) {
        this.stateProvider = stateProvider;
    }
}
