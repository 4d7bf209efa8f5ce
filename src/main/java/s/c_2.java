package s;

/** Camera coordinator (camera-pipe). */
public final class c_2 {
}
