package n0;

/** Session config adapter (camera-pipe). */
public final class y0_2 {
}
