/*
 * MethodChannel.Result that drops every reply without action; its only check is that error
 * receives a non-null errorCode.
 */
package app.bridge3;

import io.flutter.plugin.common.MethodChannel;

import kotlin.jvm.internal.Intrinsics;

public final class SilentResult implements MethodChannel.Result {
    public final void error(String errorCode, String errorMessage, Object errorDetails) {
        Intrinsics.checkNotNullParameter(errorCode, "errorCode");
    }

    public final void notImplemented() {
    }

    public final void success(Object result) {
    }
}
