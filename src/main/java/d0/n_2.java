package d0;

/** Camera pipe settings (camera-pipe). */
public final class n_2 {
}
