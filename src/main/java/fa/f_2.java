package fa;

/** A string with its kind: a camera config (b = camera id) or a SQL query (b = the SQL). */
public final class f_2 {
    public final String b;
    public final int kind;

    public f_2(String b, int kind) {
        this.b = b;
        this.kind = kind;
    }
}
