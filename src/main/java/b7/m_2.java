package b7;

/** A credential request callback: f(error) reports a failure. */
public abstract class m_2 {
    public abstract void f(Object error);
}
