package d0;

/** System clock offsets (camera-pipe). */
public final class m_2 {
}
