package subtitle;

import extractor.TrackSink;

/** A caption track: parses what it is given and passes it on to the real track. */
public final class CaptionTrackSink implements TrackSink {
    public final TrackSink delegate;
    public final CaptionParserFactory parserFactory;
    public boolean tracksEnded;

    public CaptionTrackSink(TrackSink delegate, CaptionParserFactory parserFactory) {
        this.delegate = delegate;
        this.parserFactory = parserFactory;
    }
}
