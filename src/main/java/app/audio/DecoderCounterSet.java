package app.audio;

/** Decoder event counters; readers synchronize on the instance to see pending updates. */
public final class DecoderCounterSet {
    public int decoderInitCount;
    public int decoderReleaseCount;
    public int renderedOutputBufferCount;
    public int skippedOutputBufferCount;
    public int droppedBufferCount;
}
