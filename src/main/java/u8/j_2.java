package u8;

/** R8-merged interface: a provider (get) or a splitter strategy (a, b: finds separators). */
public interface j_2 {
    /** The provided object. */
    Object get();

    /** Where the next separator at or after start begins, or -1. */
    int a(CharSequence toSplit, int start);

    /** Where the separator that begins at separatorPosition ends. */
    int b(int separatorPosition);
}
