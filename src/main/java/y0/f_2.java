package y0;

/** Item with a done flag g that a() acts on. */
public abstract class f_2 {
    public boolean g;

    public abstract void a();
}
