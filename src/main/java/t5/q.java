package t5;

/** A Room query: SQL and its bound string arguments; t() releases it. */
public final class q {
    public final String sql;
    public final String[] args;

    private q(String sql, int argCount) {
        this.sql = sql;
        this.args = new String[argCount];
    }

    public static q c(int argCount, String sql) {
        return new q(sql, argCount);
    }

    /** Binds a string to the 1-based index. */
    public void b(int index, String value) {
        args[index - 1] = value;
    }

    public void t() {
        java.util.Arrays.fill(args, null);
    }
}
