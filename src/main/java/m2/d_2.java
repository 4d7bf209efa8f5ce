package m2;

/** A listener and its key (b, c). */
public class d_2 {
    public Object b;
    public Object c;
}
