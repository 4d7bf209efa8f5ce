/*
 * Stores a camera's properties object, which is set once and never replaced.
 */
package camera;

/** Holds a camera's properties. */
public class CameraInfoSource {
    public final Object cameraProperties;

    public CameraInfoSource(Object cameraProperties) {
        this.cameraProperties = cameraProperties;
    }
}
