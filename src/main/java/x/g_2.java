package x;

/** Camera callback map (camera-pipe). */
public final class g_2 {
}
