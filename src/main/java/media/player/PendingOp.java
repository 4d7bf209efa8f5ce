/*
 * Builds an AudioFocusRequest once at construction from a focus gain, listener, handler and player
 * attributes. It keeps the gain, attributes and duck flag alongside the request.
 */
package media.player;

import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Handler;

import audio.PlayerAudioAttributes;

/** An audio focus request with the values it was built from. */
public final class PendingOp {
    public final int focusGain;
    public final PlayerAudioAttributes audioAttributes;
    public final boolean pauseOnDuck;
    public final AudioFocusRequest request;

    public PendingOp(int focusGain, AudioManager.OnAudioFocusChangeListener listener, Handler handler, PlayerAudioAttributes audioAttributes, boolean pauseOnDuck) {
        this.focusGain = focusGain;
        this.audioAttributes = audioAttributes;
        this.pauseOnDuck = pauseOnDuck;
        // Only the usage is copied into the platform AudioAttributes. The listener runs on the
        // given handler, and AudioFocusRequest.Builder needs API 26.
        this.request = new AudioFocusRequest.Builder(focusGain)
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(audioAttributes.usage).build())
                .setWillPauseWhenDucked(pauseOnDuck)
                .setOnAudioFocusChangeListener(listener, handler)
                .build();
    }
}
