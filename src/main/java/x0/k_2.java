package x0;

/** An entry that can be released. */
public interface k_2 {
    void b();
}
