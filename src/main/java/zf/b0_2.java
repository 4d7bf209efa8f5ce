package zf;

/** A finished deferred value; t() gives its result. */
public interface b0_2 {
    Object t();
}
