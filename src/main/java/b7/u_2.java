package b7;

/** Holder whose field d keeps a map of closeable entries (x0.m_2). */
public final class u_2 {
    public Object d;
}
