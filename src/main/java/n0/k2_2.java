package n0;

/** A surface config: its type and size class. */
public class k2_2 {
    public final int type;
    public final int sizeClass;

    public k2_2(int type, int sizeClass) {
        this.type = type;
        this.sizeClass = sizeClass;
    }
}
