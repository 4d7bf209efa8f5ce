package app.camera;

/** A capture-session factory (camera-pipe). */
public interface r2_2 {
}
