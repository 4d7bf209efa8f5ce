package camera;

/** The camera state adapter of a use-case camera (camera-pipe). */
public final class l_2 {
}
