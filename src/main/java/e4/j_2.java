package e4;

/** A timestamp seeker of a binary-search seek map. */
public interface j_2 {
    /** Searches the input from its position for targetTimestampUs. */
    i i(q input, long targetTimestampUs);

    /** Called when the seek is finished. */
    void p();
}
