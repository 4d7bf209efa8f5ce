package h0;

/** Camera settings (camera-pipe). */
public final class y_2 {
}
