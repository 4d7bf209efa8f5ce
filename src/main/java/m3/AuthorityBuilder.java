package m3;

/** Outlined helpers of generated equals/hashCode/toString code. */
public final class AuthorityBuilder {
    private AuthorityBuilder() {
    }

    /** (h + Boolean.hashCode(b)) * m */
    public static int mixBooleanHash(int h, int m, boolean b) {
        return (h + Boolean.hashCode(b)) * m;
    }
}
