package camera;

/** Holds a camera's metadata, read for its stream configuration map. */
public class StreamConfigSource {
    public final Object metadata;

    public StreamConfigSource(Object metadata) {
        this.metadata = metadata;
    }
}
