package x0;

/** Item with a done flag k that a() acts on. */
public abstract class c_2 {
    public boolean k;

    public abstract void a();
}
