package app.camera;

/** Camera status monitor (camera-pipe). */
public interface b3_2 {
}
