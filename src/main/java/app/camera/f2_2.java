/*
 * Stateless open-camera state, shared through the INSTANCE field.
 */
package app.camera;

/** The camera is open. */
public final class f2_2 extends c2_2 {
    public static final f2_2 INSTANCE = new f2_2();

    @Override
    public String toString() {
        return "CameraStateOpen";
    }
}
