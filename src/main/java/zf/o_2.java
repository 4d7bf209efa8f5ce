package zf;

/** A continuation resumed with a failure (g0) or a value (T). */
public interface o_2 {
    void g0(Throwable error);

    void T(Object value);
}
