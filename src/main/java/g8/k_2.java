package g8;

/** R8-merged slots a..d: a log request (a its state), a permission module (b application, c status reader) or an upload scheduler (d its uploader). */
public final class k_2 {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
}
