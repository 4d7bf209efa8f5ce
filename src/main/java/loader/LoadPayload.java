/*
 * Carries one load. The request's DataSpec and the data type are fixed at construction, while
 * response, manifest and elapsedMs are mutable and stay null or zero until filled in.
 */
package loader;

import android.net.Uri;

import java.util.Map;

/** A loaded manifest with the request and response it came from. */
public final class LoadPayload implements PrescanCallback {
    /** What was asked for. */
    public static final class DataSpec {
        public final Uri uri;

        public DataSpec(Uri uri) {
            this.uri = uri;
        }
    }

    /** What came back. */
    public static final class Response {
        public final Uri uri;
        public final Map headers;
        /**
         * Stored as given, with no check for negative values.
         */
        public final long contentLength;

        public Response(Uri uri, Map headers, long contentLength) {
            this.uri = uri;
            this.headers = headers;
            this.contentLength = contentLength;
        }
    }

    public final DataSpec dataSpec;
    /**
     * An int code with no range check.
     */
    public final int dataType;
    public Response response;
    public Object manifest;
    public long elapsedMs;

    public LoadPayload(DataSpec dataSpec, int dataType) {
        this.dataSpec = dataSpec;
        this.dataType = dataType;
    }
}
