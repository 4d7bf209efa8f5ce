package app.camera;

/** Holder whose field f keeps a map of closeable entries (x0.m_2). */
public final class m4_2 {
    public Object f;
}
