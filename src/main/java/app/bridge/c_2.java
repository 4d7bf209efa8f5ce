package app.bridge;

/** Camera context (camera-pipe). */
public final class c_2 {
}
