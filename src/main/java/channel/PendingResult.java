package channel;

import io.flutter.plugin.common.MethodChannel;

/** A method-channel result to answer later. */
public final class PendingResult {
    public final MethodChannel.Result result;

    public PendingResult(MethodChannel.Result result) {
        this.result = result;
    }
}
