/*
 * Forwards ResultSink replies to a Flutter result and reports every error under the code
 * sqlite_error with the given message and details.
 */
package telravik;

import io.flutter.plugin.common.MethodChannel;

public final class ResultAdapter implements ResultSink {

    public final MethodChannel.Result result;

    @Override
    public final void success(Object result) {
        this.result.success(result);
    }

    @Override
    public final void onError(Object errorDetails, String errorMessage) {
        this.result.error("sqlite_error", errorMessage, errorDetails);
    }

    public ResultAdapter(MethodChannel.Result result) {
        this.result = result;
    }
}
