package imaging;

/** Provides a surface for a preview request. */
public interface PreviewConfigurer {
    void configurePreview(SurfaceRequest surfaceRequest);
}
