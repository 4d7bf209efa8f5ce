package v;

/** Camera compat variants chosen by quirk: AE-mode (c with an auto-flash quirk, e without), metering-region correction (d flipped, g plain), torch (k flash needed for 3A update, i_2 plain). */
public final class b_2 {
    public static final b_2 c = new b_2(0);
    public static final b_2 d = new b_2(1);
    public static final b_2 e = new b_2(2);
    public static final b_2 g = new b_2(3);
    public static final b_2 i_2 = new b_2(4);
    public static final b_2 k = new b_2(5);

    public final int kind;

    private b_2(int kind) {
        this.kind = kind;
    }
}
