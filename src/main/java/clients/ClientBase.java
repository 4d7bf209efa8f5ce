package clients;

/** A Play services client; getService is the connected service binder proxy. */
public abstract class ClientBase {
    public abstract Object getService();
}
