package tracking;

/** A tracked entry; refreshCount counts its refreshes. */
public final class TrackingEntry {
    public int refreshCount;
}
