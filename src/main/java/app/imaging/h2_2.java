package app.imaging;

/** A config entry that merges with stream info and a pair of values. */
public interface h2_2 {
    n0.q2_2 p(n0.c0_2 info, Object first, Object second);
}
