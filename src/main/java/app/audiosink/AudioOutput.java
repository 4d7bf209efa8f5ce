package app.audiosink;

/** Audio output; holds the receiver that tracks its capabilities. */
public class AudioOutput {
    public CapabilitiesReceiver capabilitiesReceiver;
}
