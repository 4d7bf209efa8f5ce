package u7;

/** Permission handler owner: d is its module (b the application, c the status reader). */
public final class g_2 {
    public final g8.k_2 d;

    public g_2(g8.k_2 d) {
        this.d = d;
    }
}
