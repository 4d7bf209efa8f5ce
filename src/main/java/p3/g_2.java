package p3;

/** Countdown state: lock a, done flag m, remaining count l, failure n; a() runs when it reaches zero. */
public abstract class g_2 {
    public final Object a = new Object();
    public boolean m;
    public long l;
    public Throwable n;

    public abstract void a();
}
