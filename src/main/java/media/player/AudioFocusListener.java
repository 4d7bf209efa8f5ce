/*
 * Routes Android audio-focus callbacks to one of two receivers chosen by kind. Kind 0 drives an
 * AudioFocusManager through its volume, state and abandon methods; any other kind passes the raw
 * value to a ShareContextHolder. The target is stored as Object and cast on every callback, so it
 * must match the kind.
 */
package media.player;

import android.media.AudioManager;

import app.camera.ShareContextHolder;

import audio.PlayerAudioAttributes;

import camera.config.LogUtil;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final int kind;
    public final Object target;

    public AudioFocusListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                AudioFocusManager audioFocusManager = (AudioFocusManager) obj;
                boolean pauseTransient = true;
                // -3 and -2 are AudioManager's transient-loss codes. -2 always takes the pause
                // path. -3 pauses only when attributes are set with usage 1; otherwise it moves to
                // state 4, which setFocusState turns into a 0.2 volume without posting to the
                // player.
                if (focusChange == -3 || focusChange == -2) {
                    if (focusChange != -2) {
                        PlayerAudioAttributes audioAttributes = audioFocusManager.audioAttributes;
                        if (audioAttributes == null || audioAttributes.usage != 1) {
                            pauseTransient = false;
                        }
                    }
                    if (pauseTransient) {
                        audioFocusManager.postPlayerVolume(0);
                        audioFocusManager.setFocusState(3);
                        return;
                    } else {
                        audioFocusManager.setFocusState(4);
                        return;
                    }
                } else if (focusChange != -1) {
                    // 1 is AUDIOFOCUS_GAIN. State 2 brings the volume back to 1.0 inside
                    // setFocusState, and then 1 is posted to the player.
                    if (focusChange != 1) {
                        LogUtil.logWithValue(focusChange, "Unknown focus change type: ", "AudioFocusManager");
                        return;
                    }
                    audioFocusManager.setFocusState(2);
                    audioFocusManager.postPlayerVolume(1);
                    return;
                } else {
                    // -1 is permanent loss: the player is sent -1, the focus request is given back
                    // to AudioManager, and the state becomes 1.
                    audioFocusManager.postPlayerVolume(-1);
                    audioFocusManager.abandonFocus();
                    audioFocusManager.setFocusState(1);
                    return;
                }
            default:
                ((ShareContextHolder) obj).handleFocusChange(focusChange);
                return;
        }
    }
}
