/*
 * Describes one load to event listeners and stamps each instance with an id from a counter shared
 * by the whole process.
 */
package source;

import android.net.Uri;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import loader.LoadPayload;

/** One load, for event listeners: an id, what was asked and what came back. */
public final class LoadEventInfo {
    /**
     * Shared by all instances, so ids are unique within the process; the first load gets 0, the
     * next 1.
     */
    public static final AtomicLong idSource = new AtomicLong();

    public final long loadTaskId;
    public final LoadPayload.DataSpec dataSpec;
    public final Uri uri;
    public final Map responseHeaders;
    public final long elapsedRealtimeMs;
    public final long loadDurationMs;
    public final long bytesLoaded;

    public LoadEventInfo(LoadPayload.DataSpec dataSpec, long elapsedRealtimeMs) {
        // For a load with no response yet: the uri is the requested one, with no headers, zero
        // duration and zero bytes.
        this(dataSpec, dataSpec.uri, Collections.emptyMap(), elapsedRealtimeMs, 0, 0);
    }

    public LoadEventInfo(LoadPayload.DataSpec dataSpec, Uri uri, Map responseHeaders, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded) {
        // Also taken through the short constructor, so both paths draw from one counter; because
        // it is atomic, loads created on different threads never share an id.
        this.loadTaskId = idSource.getAndIncrement();
        this.dataSpec = dataSpec;
        this.uri = uri;
        this.responseHeaders = responseHeaders;
        this.elapsedRealtimeMs = elapsedRealtimeMs;
        this.loadDurationMs = loadDurationMs;
        this.bytesLoaded = bytesLoaded;
    }
}
