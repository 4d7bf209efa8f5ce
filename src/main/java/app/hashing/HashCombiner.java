package app.hashing;

/** Outlined helper of generated hashCode code. */
public final class HashCombiner {
    private HashCombiner() {
    }

    /** (h + s.hashCode()) * m */
    public static int combine(int h, int m, String s) {
        return (h + s.hashCode()) * m;
    }
}
