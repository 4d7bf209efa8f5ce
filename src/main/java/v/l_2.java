package v;

/** Camera info compat (camera-pipe). */
public final class l_2 {
}
