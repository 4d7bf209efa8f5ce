package t;

/** Request-control compat (camera-pipe). */
public final class c_2 {
}
