package app.bridge;

/** A Dagger module: the objects it provides, in slots b..g (camera-pipe: the application module or a graph controller module). */
public final class a_2 {
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public Object g;
}
