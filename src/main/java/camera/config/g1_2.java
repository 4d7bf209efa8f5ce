package camera.config;

/** A camera graph listener (camera-pipe): the type the graph listener list holds. */
public interface g1_2 {
}
