/*
 * Flutter method-call result that discards every outcome: success and notImplemented do nothing,
 * and error only rejects a null code before dropping it.
 */
package app.bridge3;

import io.flutter.plugin.common.MethodChannel;

import kotlin.jvm.internal.Intrinsics;

public final class NoOpResult implements MethodChannel.Result {
    @Override // io.flutter.plugin.common.MethodChannel.Result
    public final void error(String code, String errorMessage, Object errorDetails) {
        Intrinsics.checkNotNullParameter(code, "code");
    }

    @Override // io.flutter.plugin.common.MethodChannel.Result
    public final void notImplemented() {
    }

    @Override // io.flutter.plugin.common.MethodChannel.Result
    public final void success(Object result) {
    }
}
