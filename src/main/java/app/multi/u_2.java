package app.multi;

/** A credential create callback: f(error) reports a failure. */
public abstract class u_2 {
    public abstract void f(Object error);
}
