package c8;

/** A callback that takes one result. */
public interface c_2 {
    void a(Object result);
}
