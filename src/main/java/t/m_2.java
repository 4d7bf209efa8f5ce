package t;

/** Zoom compat (camera-pipe). */
public final class m_2 {
}
