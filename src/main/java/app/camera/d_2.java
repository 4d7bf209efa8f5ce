package app.camera;

/** Waits for its camera (a) to report closed, then runs d. */
public final class d_2 {
    /** Run once the camera is closed. */
    public interface Action {
        void b();
    }

    public final k_2 a;
    public final Action d;

    public d_2(k_2 a, Action d) {
        this.a = a;
        this.d = d;
    }
}
