/*
 * Requests and releases Android audio focus for a playback engine and turns focus changes into
 * player messages. requestFocus builds one focus request whose listener is a kind-0
 * AudioFocusListener on this manager. Focus callbacks then come back through postPlayerVolume,
 * setFocusState and abandonFocus. audioFocusState holds the last state, from 0 to 4, and volume
 * holds its matching scale. audioAttributes and focusMode are public fields that callers set;
 * requestFocus reads both.
 */
package media.player;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import app.dispatch.LooperHandler;
import app.dispatch.QueuedMessage;

import audio.PlayerAudioAttributes;

import java.io.Serializable;

import playback.PlaybackEngine;

import supplier.CachingSupplier;
import supplier.SimpleCachingSupplier;
import supplier.ValueSupplier;

public final class AudioFocusManager {
    public PlayerAudioAttributes audioAttributes;
    public final ValueSupplier audioManagerProvider;
    public int audioFocusState;
    public PlaybackEngine playerHost;
    public int focusMode;
    public final Handler handler;
    public PendingOp focusRequest;
    public float volume;

    public AudioFocusManager(Context context, Looper looper, PlaybackEngine playbackEngine) {
        ServiceProvider serviceProvider = new ServiceProvider(context, 0);
        this.volume = 1.0f;
        // Both supplier kinds wrap the kind-0 ServiceProvider, whose get returns the AudioManager
        // for the context.
        this.audioManagerProvider = (Object) serviceProvider instanceof Serializable ? new CachingSupplier(serviceProvider) : new SimpleCachingSupplier(serviceProvider);
        this.playerHost = playbackEngine;
        Handler handler = new Handler(looper);
        this.handler = handler;
        this.audioFocusState = 0;
    }

    public final void abandonFocus() {
        // In states 0 and 1 there is nothing to give back, and no call is made before requestFocus
        // has built focusRequest. The state is left as it is; callers set it afterwards.
        if (this.audioFocusState == 1 || this.audioFocusState == 0) {
            return;
        }
        if (this.focusRequest != null) {
            AudioManager audioManager = (AudioManager) this.audioManagerProvider.get();
            AudioFocusRequest audioFocusRequest = this.focusRequest.request;
            audioManager.abandonAudioFocusRequest(audioFocusRequest);
        }
    }

    /**
     * Sends message 33 to the engine's handler with the int as its first argument; when no engine
     * is set, the value is dropped.
     */
    public final void postPlayerVolume(int i) {
        if (this.playerHost != null) {
            LooperHandler looperHandler = this.playerHost.handler;
            looperHandler.getClass();
            QueuedMessage queuedMessage = LooperHandler.obtainQueuedMessage();
            queuedMessage.message = looperHandler.handler.obtainMessage(33, i, 0);
            queuedMessage.sendToTarget();
        }
    }

    /**
     * Setting the current state again does nothing. Only state 4 gives volume 0.2 and every other
     * state gives 1.0. Message 34 reaches the engine only when the volume actually changes: going
     * from state 2 to 3 updates the state but sends nothing, while going from 2 to 4 sends it.
     */
    public final void setFocusState(int i) {
        if (this.audioFocusState == i) {
            return;
        }
        this.audioFocusState = i;
        float f = i == 4 ? 0.2f : 1.0f;
        if (this.volume == f) {
            return;
        }
        this.volume = f;
        if (this.playerHost != null) {
            this.playerHost.handler.sendEmptyMessage(34);
        }
    }

    /**
     * Returns 1, 0 or -1. When i is 1, or focusMode is anything other than 1, focus is dropped,
     * the state is reset to 0, and 1 is returned. When z is true, focus is requested unless the
     * state is already 2. When z is false, nothing is requested: state 1 gives -1, state 3 gives
     * 0, and any other state gives 1.
     */
    public final int requestFocus(int i, boolean z) {
        if (i == 1 || this.focusMode != 1) {
            abandonFocus();
            setFocusState(0);
            return 1;
        }
        if (z) {
            if (this.audioFocusState == 2) {
                return 1;
            }
            // The request is built once, then reused by later calls and by abandonFocus.
            if (this.focusRequest == null) {
                DigestBuffer builder;
                PendingOp pendingOp = this.focusRequest;
                if (pendingOp == null) {
                    builder = new DigestBuffer();
                    builder.digest = PlayerAudioAttributes.DEFAULT;
                    builder.length = this.focusMode;
                } else {
                    builder = new DigestBuffer();
                    builder.length = pendingOp.focusGain;
                    builder.digest = pendingOp.audioAttributes;
                    builder.finished = pendingOp.pauseOnDuck;
                }
                // audioAttributes must be set at this point, because getClass throws
                // NullPointerException on null. pauseOnDuck is true only for usage 1.
                PlayerAudioAttributes attributes = this.audioAttributes;
                boolean pauseOnDuck = attributes != null && attributes.usage == 1;
                attributes.getClass();
                builder.digest = attributes;
                builder.finished = pauseOnDuck;
                // Kind 0 makes the listener act on this manager; the request also receives the
                // handler built on the constructor's looper.
                AudioFocusListener listener = new AudioFocusListener(this, 0);
                Handler handler = this.handler;
                handler.getClass();
                this.focusRequest = new PendingOp(builder.length, listener, handler, (PlayerAudioAttributes) builder.digest, builder.finished);
            }
            // AudioManager returns 1 when the request is granted. Any other result sets state 1
            // and reports -1 to the caller.
            int result = ((AudioManager) this.audioManagerProvider.get()).requestAudioFocus(this.focusRequest.request);
            if (result != 1) {
                setFocusState(1);
                return -1;
            }
            setFocusState(2);
            return 1;
        } else if (this.audioFocusState == 1) {
            return -1;
        } else {
            if (this.audioFocusState == 3) {
                return 0;
            }
        }
        return 1;
    }
}
