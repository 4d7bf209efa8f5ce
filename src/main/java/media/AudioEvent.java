package media;

import app.multi.ConfigHolder;

/** Tells the audio listener (the holder's secondary) about an error; kind 8 is an audio sink error. */
public final class AudioEvent implements Runnable {
    /** Told about audio errors. */
    public interface Listener {
        void onAudioSinkError(Exception error);
    }

    public final ConfigHolder dispatcher;
    public final Exception error;
    public final int kind;

    public AudioEvent(ConfigHolder dispatcher, Exception error, int kind) {
        this.dispatcher = dispatcher;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((Listener) dispatcher.secondary).onAudioSinkError(error);
    }
}
