package e0;

/** 3A state of a camera graph (camera-pipe). */
public final class x_2 {
}
