/*
 * Immutable pair of an HTTP status code and its body text, compared by both fields.
 */
package app.bridge3;

/**
 * Simple HTTP JSON response holder.
 */
public final class HttpJsonResponse {
    public final int statusCode;
    public final String body;

    public HttpJsonResponse(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof HttpJsonResponse)) return false;
        HttpJsonResponse that = (HttpJsonResponse) other;
        return this.statusCode == that.statusCode && kotlin.jvm.internal.Intrinsics.areEqual(this.body, that.body);
    }

    @Override
    public int hashCode() {
        // Equal objects hash alike: the body hash plus 31 times the status code; this needs a
        // non-null body.
        return body.hashCode() + Integer.hashCode(statusCode) * 31;
    }

    @Override
    public String toString() {
        return "HttpJsonResponse(statusCode=" + statusCode + ", body=" + body + ")";
    }
}
