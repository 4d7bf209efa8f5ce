/*
 * Serves three unrelated roles through one set of loosely typed fields, each role tied to one
 * constructor. Built with an OutputSink and a caption factory, it forwards extractor output and
 * wraps type-3 tracks in one CaptionTrackSink per id. Built with a Context, it owns a
 * NoisyAudioReceiver and a handler, and scheduleReset posts the receiver's unregistration. Built
 * with a count, it tracks which slots changed between positive and non-positive. A method used on
 * the wrong role fails with ClassCastException, and pendingFlush, the only non-final field, means
 * something different in each role.
 */
package media.player;

import android.content.Context;
import android.os.Looper;
import android.util.SparseArray;

import app.dispatch.HandlerFactory;
import app.dispatch.LooperHandler;

import extractor.OutputSink;
import extractor.SeekIndex;
import extractor.TrackSink;

import playback.PlayerListener;

import subtitle.CaptionParserFactory;
import subtitle.CaptionTrackSink;

// The Object fields hold different types depending on the constructor used.
public final class TrackOutputs implements OutputSink {
    public final Object delegate;
    public final Object trackEnabled;
    public final Object trackFlags;
    public boolean pendingFlush;

    public TrackOutputs(OutputSink outputSink, CaptionParserFactory parserFactory) {
        this.delegate = outputSink;
        this.trackEnabled = parserFactory;
        this.trackFlags = new SparseArray();
    }

    /**
     * Counter role. When pendingFlush is set, each slot's value is tested as positive or not and
     * compared with the state saved by the previous call: newly positive gives 1, newly
     * non-positive gives 2, and unchanged gives 0, after which the new state is saved. Example:
     * values {5, 0} with previous {false, true} give {1, 2}. Without pendingFlush it returns null.
     */
    public int[] takeChangedFlags() {
        synchronized (this) {
            if (pendingFlush) {
                long[] jArr = (long[]) delegate;
                int i = 0;
                for (long j : jArr) {
                    boolean z = j > 0;
                    Object obj = trackEnabled;
                    if (z != ((boolean[]) obj)[i]) {
                        ((int[]) trackFlags)[i] = z ? 1 : 2;
                    } else {
                        ((int[]) trackFlags)[i] = 0;
                    }
                    ((boolean[]) obj)[i] = z;
                    i++;
                }
                pendingFlush = false;
                // A clone is returned, so callers cannot change the working array that later calls
                // overwrite.
                return (int[]) ((int[]) trackFlags).clone();
            }
            return null;
        }
    }

    /**
     * Context role. Posts the receiver's unregistration (kind 0) to the first looper's handler and
     * clears pendingFlush, so it is posted only once each time the flag is set.
     */
    public void scheduleReset() {
        LooperHandler looperHandler = (LooperHandler) trackFlags;
        if (!pendingFlush) {
            return;
        }
        looperHandler.post(new DispatchRunnable(this, 0));
        pendingFlush = false;
    }

    @Override
    public void seekMap(SeekIndex seekIndex) {
        ((OutputSink) delegate).seekMap(seekIndex);
    }

    @Override
    public void endTracks() {
        SparseArray sparseArray = (SparseArray) trackFlags;
        ((OutputSink) delegate).endTracks();
        // Caption sinks are marked ended only after the delegate's endTracks, and only when
        // pendingFlush shows that a non-caption track was requested.
        if (pendingFlush) {
            for (int i = 0; i < sparseArray.size(); i++) {
                ((CaptionTrackSink) sparseArray.valueAt(i)).tracksEnded = true;
            }
        }
    }

    @Override
    public TrackSink track(int i, int i2) {
        TrackSink trackSink;
        SparseArray sparseArray = (SparseArray) trackFlags;
        OutputSink outputSink = (OutputSink) delegate;
        // Only type 3 is wrapped; any other type sets pendingFlush and goes straight to the
        // delegate.
        if (i2 != 3) {
            pendingFlush = true;
            return outputSink.track(i, i2);
        }
        // Repeated requests for the same id return the same caption sink, so the delegate is asked
        // only once per caption id.
        CaptionTrackSink captionTrackSink = (CaptionTrackSink) sparseArray.get(i);
        if (captionTrackSink != null) {
            return captionTrackSink;
        }
        trackSink = outputSink.track(i, i2);
        CaptionTrackSink captionTrackSink2 = new CaptionTrackSink(trackSink, (CaptionParserFactory) trackEnabled);
        sparseArray.put(i, captionTrackSink2);
        return captionTrackSink2;
    }

    /**
     * The first looper's handler is kept in trackFlags for scheduleReset, and the second drives
     * the receiver's posted work. The application context is kept so the receiver can later be
     * unregistered from it.
     */
    public TrackOutputs(Context context, Looper looper, Looper looper2, PlayerListener playerListener, HandlerFactory handlerFactory) {
        this.delegate = context.getApplicationContext();
        this.trackFlags = handlerFactory.createHandler(looper, null);
        this.trackEnabled = new NoisyAudioReceiver(this, handlerFactory.createHandler(looper2, null), playerListener);
    }

    /**
     * Counter role with i slots. The boolean states start false, so the first takeChangedFlags
     * call reports 1 for every positive slot; a negative count throws NegativeArraySizeException.
     */
    public TrackOutputs(int i) {
        this.delegate = new long[i];
        this.trackEnabled = new boolean[i];
        this.trackFlags = new int[i];
    }
}
