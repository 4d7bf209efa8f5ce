package app.camera;

/** Holder whose field f keeps a map of closeable entries (x0.m_2). */
public final class m4_2 {
    public Object f;

    /** Suspend shutdown: drops every entry of f; it never suspends. */
    public static Object b(m4_2 owner, kotlin.coroutines.Continuation continuation) {
        ((java.util.Map) owner.f).clear();
        return kotlin.Unit.INSTANCE;
    }
}
