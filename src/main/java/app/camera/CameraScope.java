package app.camera;

import kotlinx.coroutines.CoroutineScope;

/** A camera component's coroutine scope. */
public final class CameraScope {
    public final CoroutineScope scope;

    public CameraScope(CoroutineScope scope) {
        this.scope = scope;
    }
}
