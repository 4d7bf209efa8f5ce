package media;

import app.multi.ConfigHolder;

/** An audio renderer; audioEventDispatcher holds the event handler and listener. */
public final class MediaCodecRenderer {
    public final ConfigHolder audioEventDispatcher;

    public MediaCodecRenderer(ConfigHolder audioEventDispatcher) {
        this.audioEventDispatcher = audioEventDispatcher;
    }
}
