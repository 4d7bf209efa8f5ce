package app.camera;

/** A callback run with no arguments. */
public interface a_2 {
    void invoke();
}
