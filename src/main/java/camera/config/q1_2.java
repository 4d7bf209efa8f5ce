package camera.config;

/** Camera status listener (camera-pipe). */
public interface q1_2 {
}
