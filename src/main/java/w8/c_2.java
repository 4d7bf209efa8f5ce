package w8;

/** A service feature: name (b) and version. */
public final class c_2 {
    public final String b;
    public final long version;

    public c_2(String name, long version) {
        this.b = name;
        this.version = version;
    }

    public long a() {
        return version;
    }
}
