package app.bridge2;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

/** The page's reply channel of one web message listener call. */
public final class ReplyProxy {
    public final JsReplyProxyBoundaryInterface boundary;

    public ReplyProxy(JsReplyProxyBoundaryInterface boundary) {
        this.boundary = boundary;
    }

    public void postMessage(String message) {
        boundary.postMessage(message);
    }
}
