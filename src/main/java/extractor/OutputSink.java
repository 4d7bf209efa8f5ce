package extractor;

/** Where an extractor puts its tracks and seek map. */
public interface OutputSink {
    TrackSink track(int id, int type);

    void endTracks();

    void seekMap(SeekIndex seekIndex);
}
