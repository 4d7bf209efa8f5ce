package app.camera;

/** The camera has not been opened yet. */
public final class n2_2 extends c2_2 {
    public static final n2_2 INSTANCE = new n2_2();

    @Override
    public String toString() {
        return "CameraStateUnopened";
    }
}
