package tracks;

/** A group of tracks; length is their count. */
public class TrackSet {
    public int length;
}
