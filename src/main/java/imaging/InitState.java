package imaging;

/** CameraX initialization state. */
public enum InitState {
    UNINITIALIZED, INITIALIZING, INITIALIZING_ERROR, INITIALIZED, SHUTDOWN
}
