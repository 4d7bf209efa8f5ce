/*
 * Listens for the becoming-noisy broadcast and defers the work by posting a kind-1
 * DispatchRunnable to its handler. That runnable pauses the player through the PlayerListener only
 * while the owning TrackOutputs still has pendingFlush set.
 */
package media.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.dispatch.LooperHandler;

import playback.PlayerListener;

public final class NoisyAudioReceiver extends BroadcastReceiver {
    public final PlayerListener config;
    public final LooperHandler handler;
    public final TrackOutputs outputs;

    public NoisyAudioReceiver(TrackOutputs trackOutputs, LooperHandler looperHandler, PlayerListener playerListener) {
        this.outputs = trackOutputs;
        this.handler = looperHandler;
        this.config = playerListener;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Other actions are ignored. Comparing against the constant first keeps a null action from
        // throwing.
        if ("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) {
            handler.post(new DispatchRunnable(this, 1));
        }
    }
}
