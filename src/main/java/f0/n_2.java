package f0;

/** Frame capture queue (camera-pipe). */
public final class n_2 {
}
