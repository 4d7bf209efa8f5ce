package w;

/** The use-case camera module: the application module it comes from. */
public final class a_2 {
    public final app.bridge.a_2 a;

    public a_2(app.bridge.a_2 a) {
        this.a = a;
    }

    /** The application module. */
    public app.bridge.a_2 a() {
        return a;
    }
}
