package c3;

/** Marker type; its task does nothing beyond the null check. */
public final class h0_2 {
}
