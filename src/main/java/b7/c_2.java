package b7;

/** R8-merged pair holder: a module (c = graph config, d = graph id) or a builder over (c, d). */
public final class c_2 {
    public Object c;
    public Object d;
    public final int kind;

    public c_2(Object c, Object d, int kind) {
        this.c = c;
        this.d = d;
        this.kind = kind;
    }
}
