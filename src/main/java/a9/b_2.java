package a9;

/** No when-branch matched (kotlin.NoWhenBranchMatchedException); kind tags where. */
public final class b_2 extends RuntimeException {
    public final int kind;

    public b_2(int kind) {
        this.kind = kind;
    }
}
