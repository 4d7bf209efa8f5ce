package x;

/** Holds a list (a). */
public class j_2 {
    public Object a;
}
