package t6;

/** WorkManager cleanup callback: a is its clock. */
public final class a_2 {
    public final Object a;

    public a_2(Object a) {
        this.a = a;
    }
}
