package f1;

/** Completes a future: a(value), b() cancelled, c(error). */
public interface i {
    boolean a(Object value);

    boolean b();

    boolean c(Throwable error);
}
