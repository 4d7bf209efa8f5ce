package e0;

/** 3A listener of a camera graph (camera-pipe). */
public final class y_2 implements camera.config.g1_2 {
}
