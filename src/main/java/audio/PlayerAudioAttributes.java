package audio;

import android.media.AudioAttributes;

/** The player's audio attributes; usage is an android.media.AudioAttributes usage. */
public final class PlayerAudioAttributes {
    public static final PlayerAudioAttributes DEFAULT = new PlayerAudioAttributes(AudioAttributes.USAGE_MEDIA);

    public final int usage;

    public PlayerAudioAttributes(int usage) {
        this.usage = usage;
    }
}
