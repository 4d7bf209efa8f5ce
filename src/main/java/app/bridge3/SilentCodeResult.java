/*
 * MethodChannel.Result that ignores success, error and notImplemented alike, so its caller gets no
 * feedback; error only rejects a null code.
 */
package app.bridge3;

import io.flutter.plugin.common.MethodChannel;

import kotlin.jvm.internal.Intrinsics;

public final class SilentCodeResult implements MethodChannel.Result {
    public final void error(String code, String message, Object details) {
        Intrinsics.checkNotNullParameter(code, "code");
    }

    public final void notImplemented() {
    }

    public final void success(Object result) {
    }
}
