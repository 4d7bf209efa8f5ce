package t5;

/** A Room statement source; b() gives the statement. */
public abstract class s_2 {
    public abstract Object b();
}
