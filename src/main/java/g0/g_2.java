package g0;

/** Stream id generator (camera-pipe). */
public final class g_2 {
}
