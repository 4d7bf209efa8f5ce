/*
 * Looks up the AudioManager through the given context's application context and casts the system
 * service result.
 */
package media.player;

import android.content.Context;
import android.media.AudioManager;

/** The system AudioManager. */
public final class AudioManagerCompat {
    private AudioManagerCompat() {
    }

    public static AudioManager getAudioManager(Context context) {
        return (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }
}
