package app.imaging;

/** A camera use case; {@link #h} is its current config. */
public abstract class MediaEntry {
    public Object h;
}
