package camera.config;

/** A camera stream graph (camera-pipe). */
public interface o1_2 {
}
