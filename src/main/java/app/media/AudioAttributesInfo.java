package app.media;

/** Audio attributes of a stream: usage and content type. */
public final class AudioAttributesInfo {
    public final int usage;
    public final int contentType;

    public AudioAttributesInfo(int usage, int contentType) {
        this.usage = usage;
        this.contentType = contentType;
    }
}
