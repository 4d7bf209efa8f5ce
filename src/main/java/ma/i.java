package ma;

/** Output prefix variant of AES parameters (kind-12 builder). */
public final class i {
    public static final i TINK = new i("TINK");
    public static final i NO_PREFIX = new i("NO_PREFIX");

    public final String name;

    public i(String name) {
        this.name = name;
    }
}
