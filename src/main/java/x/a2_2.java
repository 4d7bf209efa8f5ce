package x;

/** Zero-shutter-lag control of a use-case camera (camera-pipe). */
public final class a2_2 {
}
