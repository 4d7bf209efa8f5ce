/*
 * Result sink that ignores success, notImplemented and error alike; its only effect is that error
 * throws when given a null error code, through the Kotlin parameter check.
 */
package app.bridge3;

import io.flutter.plugin.common.MethodChannel;

public final class NullCheckResult implements MethodChannel.Result {
    @Override // io.flutter.plugin.common.MethodChannel.Result
    public final void error(String errorCode, String errorMessage, Object errorDetails) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(errorCode, "errorCode");
    }

    @Override // io.flutter.plugin.common.MethodChannel.Result
    public final void notImplemented() {
    }

    @Override // io.flutter.plugin.common.MethodChannel.Result
    public final void success(Object result) {
    }
}
