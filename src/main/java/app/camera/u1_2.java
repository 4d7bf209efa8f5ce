package app.camera;

/** Time source (camera-pipe). */
public interface u1_2 {
}
