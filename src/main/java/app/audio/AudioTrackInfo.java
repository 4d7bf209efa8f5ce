package app.audio;

/** Audio track configuration reported when a track is initialized or released. */
public final class AudioTrackInfo {
    /** Told when an audio track is initialized or released. */
    public interface Listener {
        void onAudioTrackEvent(AudioTrackInfo info);
    }

    public final int encoding;
    public final int sampleRate;
    public final int channelConfig;
    public final int bufferSize;

    public AudioTrackInfo(int encoding, int sampleRate, int channelConfig, int bufferSize) {
        this.encoding = encoding;
        this.sampleRate = sampleRate;
        this.channelConfig = channelConfig;
        this.bufferSize = bufferSize;
    }
}
