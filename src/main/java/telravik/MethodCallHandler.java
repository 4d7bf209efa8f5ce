/*
 * Adapts a Flutter MethodCall and its result to the BaseOperation form. The method name and
 * arguments are read straight from the call, and replies go through one ResultAdapter created in
 * the constructor.
 */
package telravik;

import common.BaseOperation;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public final class MethodCallHandler extends BaseOperation {

    public final MethodCall call;
    public final ResultAdapter resultAdapter;

    @Override
    public final Object getArgument(String key) {
        return this.call.argument(key);
    }

    @Override
    public final String getMethod() {
        return this.call.method;
    }

    @Override
    public final ResultSink getResultSink() {
        return this.resultAdapter;
    }

    @Override
    public final boolean hasTransactionId() {
        // Only the key's presence counts, not its value.
        return this.call.hasArgument("transactionId");
    }

    public MethodCallHandler(MethodCall call, MethodChannel.Result result) {
        this.call = call;
        this.resultAdapter = new ResultAdapter(result);
    }
}
