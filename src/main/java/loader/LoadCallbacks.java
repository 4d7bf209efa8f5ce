/*
 * Callbacks for each stage of loading a PrescanCallback, each given elapsed realtime and load
 * duration in milliseconds.
 */
package loader;

import java.io.IOException;

/** Told how a load went. */
public interface LoadCallbacks {
    void onLoadStarted(PrescanCallback loadable, long elapsedRealtimeMs, long loadDurationMs, int retryCount);

    void onManifestLoaded(PrescanCallback loadable, long elapsedRealtimeMs, long loadDurationMs);

    void onLoadCompleted(PrescanCallback loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released);

    /**
     * Unlike the others, answers with the action to take after the error.
     */
    LoadErrorAction onLoadError(PrescanCallback loadable, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount);
}
