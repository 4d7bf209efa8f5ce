package x0;

/** Something that can be closed without a checked exception. */
public interface l_2 {
    void close();
}
