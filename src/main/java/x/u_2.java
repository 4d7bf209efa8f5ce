package x;

/** Request listener of a use-case camera (camera-pipe). */
public final class u_2 {
}
