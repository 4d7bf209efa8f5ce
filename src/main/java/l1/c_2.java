package l1;

import u9.sb_2;

/** The typeface builder in use. */
public final class c_2 {
    public static final sb_2 a = new sb_2();

    private c_2() {
    }
}
