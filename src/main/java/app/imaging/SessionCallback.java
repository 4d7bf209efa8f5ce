/*
 * Reacts to a session error by rebuilding the failed entry's capture pipeline, with the entry type
 * chosen by kind. Kind 0 tears down a pipeline entry's listener, deferred surface and processor,
 * then creates, compiles and installs a new session config from the stored config and stream spec.
 * Every other kind recompiles a repeating-surface entry for a stored size. Both end with
 * notifyReset after the new config is installed.
 */
package app.imaging;

import android.util.Size;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import u9.zc;

import kotlin.collections.CollectionsKt;

import app.camera.RepeatingSurfaceEntry;
import app.capture.CloseableListener;
import app.capture.DeferredSurface;
import app.capture.EntryConfig;
import app.capture.SessionError;
import app.capture.SessionErrorListener;
import app.capture.SessionSetup;

public final class SessionCallback implements SessionErrorListener {
    public final Object argument;
    public final int kind;
    public final MediaEntry owner;

    public SessionCallback(MediaEntry owner, Object argument, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void onError(SessionSetup sessionSetup, SessionError sessionError) {
        switch (this.kind) {
            case 0:
                PipelineEntry entry = (PipelineEntry) this.owner;
                CaptureProcessor processor = (CaptureProcessor) this.argument;
                // The rebuild happens only while a camera is bound. Otherwise the error is
                // ignored.
                if (entry.getBoundCamera() != null) {
                    zc.a();
                    // Each resource is closed and then nulled, so a later error that reaches this
                    // path again does not close the same listener or surface twice.
                    CloseableListener closeableListener = entry.errorListener;
                    if (closeableListener != null) {
                        closeableListener.close();
                        entry.errorListener = null;
                    }
                    DeferredSurface surface = entry.deferredSurface;
                    if (surface != null) {
                        surface.release();
                        entry.deferredSurface = null;
                    }
                    processor.release();
                    entry.clearPipeline();
                    // The new setup is stored on the entry before it is compiled, so the entry
                    // refers to the current pipeline.
                    SessionSetup pipeline = entry.createPipeline((EntryConfig) entry.currentConfig, entry.streamSpec);
                    entry.sessionSetup = pipeline;
                    Object builtSetup = pipeline.compile();
                    // Wraps the single compiled setup in an unmodifiable one-element list.
                    // requireNonNull throws if compile returned null.
                    ArrayList list = new ArrayList<>(1);
                    Objects.requireNonNull(builtSetup);
                    list.add(builtSetup);
                    entry.updateSessionConfig(Collections.unmodifiableList(list));
                    entry.notifyReset();
                    return;
                }
                return;
            default:
                // Skips the teardown that kind 0 does, and just recompiles for the stored size and
                // resets.
                RepeatingSurfaceEntry repeatingEntry = (RepeatingSurfaceEntry) this.owner;
                Size size = (Size) this.argument;
                repeatingEntry.updateSessionConfig(CollectionsKt.listOf(repeatingEntry.createPipeline(size).compile()));
                repeatingEntry.notifyReset();
                return;
        }
    }
}
