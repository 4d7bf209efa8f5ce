/*
 * Adds to a use case the state of one capture pipeline, plus abstract hooks that subclasses
 * implement to clear it, build a session setup from a config and stream spec, push session configs
 * and signal a reset.
 */
package app.imaging;

import app.capture.CloseableListener;
import app.capture.DeferredSurface;
import app.capture.EntryConfig;
import app.capture.SessionSetup;

import java.util.List;

/** A use case with a capture pipeline that can be torn down and rebuilt. */
public abstract class PipelineEntry extends MediaEntry {
    public CloseableListener errorListener;
    public DeferredSurface deferredSurface;
    public SessionSetup sessionSetup;
    public Object currentConfig;
    public n0.n_2 streamSpec;
    public Object boundCamera;

    /**
     * Returns boundCamera as stored, which stays null until something assigns it.
     */
    public Object getBoundCamera() {
        return boundCamera;
    }

    public abstract void clearPipeline();

    /**
     * The stream spec is passed in, so it need not match the streamSpec field.
     */
    public abstract SessionSetup createPipeline(EntryConfig config, n0.n_2 streamSpec);

    public abstract void updateSessionConfig(List sessionConfigs);

    public abstract void notifyReset();
}
