package b0;

/** Camera graph tracker (camera-pipe). */
public final class f0_2 {
}
