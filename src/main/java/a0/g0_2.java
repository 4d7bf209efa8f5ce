package a0;

/** Camera surface manager (camera-pipe). */
public final class g0_2 {
}
