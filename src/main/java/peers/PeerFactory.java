package peers;

import app.bridge2.ReplyProxy;

import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

/** Makes the app-side peer of a boundary object; kind 1 is the ReplyProxy of a JS reply proxy. */
public final class PeerFactory implements Callable<Object> {
    public final Object boundary;
    public final int kind;

    public PeerFactory(Object boundary, int kind) {
        this.boundary = boundary;
        this.kind = kind;
    }

    @Override
    public Object call() {
        if (kind == 1) {
            return new ReplyProxy((JsReplyProxyBoundaryInterface) boundary);
        }
        throw new IllegalArgumentException("PeerFactory kind " + kind);
    }
}
