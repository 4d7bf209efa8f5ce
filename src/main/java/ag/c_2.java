package ag;

/** Looks a use case's config up in the config map for a camera; kind tags the lookup. */
public final class c_2 {
    public final Object configs;
    public final Object cameraInfo;
    public final int kind;

    public c_2(Object configs, Object cameraInfo, int kind) {
        this.configs = configs;
        this.cameraInfo = cameraInfo;
        this.kind = kind;
    }
}
