package y7;

/** Exception factory of the encoder tables and the outlined hash step (acc + s.hashCode()) * m. */
public final class HashCombiner {
    private HashCombiner() {
    }

    public static RuntimeException newException(Object value) {
        return a_2.c(value);
    }

    public static int a(int hash, int multiplier, String value) {
        return (hash + value.hashCode()) * multiplier;
    }

    public static int mixHash(int hash, int multiplier, String value) {
        return a(hash, multiplier, value);
    }

    public static int hashString(int hash, int multiplier, String value) {
        return a(hash, multiplier, value);
    }
}
