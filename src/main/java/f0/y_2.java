package f0;

/** Graph request state (camera-pipe). */
public final class y_2 {
}
