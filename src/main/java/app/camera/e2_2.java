package app.camera;

/** The camera was closed; a is why. */
public final class e2_2 extends c2_2 {
    public final Object a;

    public e2_2(Object a) {
        this.a = a;
    }

    @Override
    public String toString() {
        return "CameraStateClosed(" + a + ")";
    }
}
