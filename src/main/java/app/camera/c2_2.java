package app.camera;

/** A camera's state as seen by the pipe: f2_2, e2_2, d2_2 or n2_2. */
public abstract class c2_2 {
}
