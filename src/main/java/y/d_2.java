package y;

/** Encoder profiles provider (camera-pipe). */
public final class d_2 {
}
