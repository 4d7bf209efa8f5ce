package app.barcode.internal;

public abstract class LazyFactory {
    /**
     * Picks the lazy holder by mode; any other mode throws a9.b_2.
     */
    public static xe.c_2 createLazy(xe.e_2 mode, mf.a_2 initializer) {
        xe.l_2 _uninitialized = xe.l_2.a;
        nf.i.e(mode, "mode");
        switch (mode) {
            case SYNCHRONIZED:
                return new xe.j_2(initializer);
            case PUBLICATION:
                xe.i publicationLazy = new xe.i();
                publicationLazy.b = initializer;
                // Field b holds the initializer and c starts at the uninitialized marker.
                publicationLazy.c = _uninitialized;
                return publicationLazy;
            case NONE:
                xe.n_2 noneLazy = new xe.n_2();
                noneLazy.b = initializer;
                noneLazy.c = _uninitialized;
                return noneLazy;
            default:
                throw new a9.b_2(11);
        }
    }
}
