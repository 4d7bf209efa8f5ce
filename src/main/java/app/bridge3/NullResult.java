/*
 * MethodChannel.Result that discards every reply; error only rejects a null code before ignoring
 * it.
 */
package app.bridge3;

import io.flutter.plugin.common.MethodChannel;

import kotlin.jvm.internal.Intrinsics;

public final class NullResult implements MethodChannel.Result {
    public void success(Object result) {
    }

    public void error(String code, String message, Object details) {
        Intrinsics.checkNotNullParameter(code, "code");
    }

    public void notImplemented() {
    }
}
