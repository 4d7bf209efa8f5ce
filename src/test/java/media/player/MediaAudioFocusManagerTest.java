/*
 * Checks how AudioFocusManager turns a focus request and the system's focus changes into its
 * audioFocusState, its volume and messages to the playback engine. Robolectric's shadow audio
 * manager captures the requests and delivers the changes. The engine's handler records each
 * message as "what:arg1" on the main looper, so messages appear only after that looper is idled.
 */
package media.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import app.dispatch.LooperHandler;
import audio.PlayerAudioAttributes;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioManager;
import playback.PlaybackEngine;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MediaAudioFocusManagerTest {
    private final List<String> messages = new ArrayList<>();

    /**
     * Focus mode 1 with the given usage; the usage decides whether a may-duck loss pauses (media)
     * or ducks (game) in the tests below.
     */
    private AudioFocusManager manager(int usage) {
        PlaybackEngine engine = new PlaybackEngine();
        engine.handler = new LooperHandler(new Handler(Looper.getMainLooper(), msg -> messages.add(msg.what + ":" + msg.arg1)));
        AudioFocusManager manager = new AudioFocusManager(RuntimeEnvironment.getApplication(), Looper.getMainLooper(), engine);
        manager.focusMode = 1;
        manager.audioAttributes = new PlayerAudioAttributes(usage);
        return manager;
    }

    private ShadowAudioManager audio() {
        return shadowOf((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE));
    }

    @Test
    public void requestsGainFocusOnceAndMapsFocusChangesToStates() {
        AudioFocusManager manager = manager(AudioAttributes.USAGE_MEDIA);
        // requestFocus returns 1 and moves the state to 2; the system request asks for full gain
        // using the manager's own AudioFocusRequest with media usage.
        assertEquals(1, manager.requestFocus(3, true));
        assertEquals(2, manager.audioFocusState);
        ShadowAudioManager.AudioFocusRequest request = audio().getLastAudioFocusRequest();
        assertEquals(AudioManager.AUDIOFOCUS_GAIN, request.durationHint);
        assertSame(manager.focusRequest.request, request.audioFocusRequest);
        assertEquals(AudioAttributes.USAGE_MEDIA, request.audioFocusRequest.getAudioAttributes().getUsage());

        // Media usage pauses on a may-duck loss; gain resumes; a full loss abandons the request.
        AudioManager.OnAudioFocusChangeListener listener = request.listener;
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        assertEquals(3, manager.audioFocusState);
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(2, manager.audioFocusState);
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertEquals(1, manager.audioFocusState);
        // A full loss abandons that same request object, and a later requestFocus with false
        // returns -1.
        assertSame(manager.focusRequest.request, audio().getLastAbandonedAudioFocusRequest());
        assertEquals(-1, manager.requestFocus(3, false));
        shadowOf(Looper.getMainLooper()).idle();
        // One message per focus change, in order, with arg1 0 on the may-duck loss, 1 on gain and
        // -1 on the full loss.
        assertEquals(List.of("33:0", "33:1", "33:-1"), messages);
    }

    @Test
    public void otherUsagesDuckToLowVolumeAndDeniedFocusIsLost() {
        AudioFocusManager manager = manager(AudioAttributes.USAGE_GAME);
        manager.requestFocus(3, true);
        audio().getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        // Game usage turns the may-duck loss into state 4 and lowers the volume to 0.2 instead of
        // pausing, posting message 34 with arg1 0.
        assertEquals(4, manager.audioFocusState);
        assertEquals(0.2f, manager.volume, 0f);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("34:0"), messages);

        AudioFocusManager denied = manager(AudioAttributes.USAGE_MEDIA);
        // The shadow refuses the next request, so requestFocus returns -1 and leaves the state at
        // 1.
        audio().setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        assertEquals(-1, denied.requestFocus(3, true));
        assertEquals(1, denied.audioFocusState);
    }
}
