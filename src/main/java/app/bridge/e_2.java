package app.bridge;

/** R8-merged slots a..k: a graph controller component (module a, parent b, providers c..k) or the state of a log request (g, i flags). */
public final class e_2 {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public Object g;
    public Object h;
    public Object i;
    public Object j;
    public Object k;
}
