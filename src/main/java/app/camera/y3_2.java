package app.camera;

/** Camera open tracker (camera-pipe). */
public interface y3_2 {
}
