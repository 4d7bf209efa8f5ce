package app.camera;

/** Camera error listener (camera-pipe). */
public interface s1_2 {
}
