package s;

/** Camera state listener (camera-pipe). */
public final class j0_2 {
}
