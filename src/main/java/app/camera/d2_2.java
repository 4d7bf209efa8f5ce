package app.camera;

/** The camera is closing; i_2 is why. */
public final class d2_2 extends c2_2 {
    public final Object i_2;

    public d2_2(Object i_2) {
        this.i_2 = i_2;
    }

    @Override
    public String toString() {
        return "CameraStateClosing(" + i_2 + ")";
    }
}
