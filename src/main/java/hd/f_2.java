package hd;

/** A sqflite task: b is what it runs. */
public final class f_2 {
    public final Runnable b;

    public f_2(Runnable b) {
        this.b = b;
    }
}
