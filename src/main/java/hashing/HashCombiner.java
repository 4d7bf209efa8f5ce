package hashing;

/** Exception factory of the encoder tables under this package's name (see y7.a_2). */
public final class HashCombiner {
    private HashCombiner() {
    }

    public static RuntimeException unsupported(Object value) {
        return y7.a_2.c(value);
    }
}
