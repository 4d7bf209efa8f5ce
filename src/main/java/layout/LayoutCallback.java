package layout;

/** Receives window layout info. */
public interface LayoutCallback {
    void accept(Object layoutInfo);
}
