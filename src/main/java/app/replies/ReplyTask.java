package app.replies;

import io.flutter.plugin.common.MethodChannel;

/** Answers a MethodChannel.Result on the thread that runs it; kind 1 replies success with the value. */
public final class ReplyTask implements Runnable {
    public final Object result;
    public final Object value;
    public final int kind;

    public ReplyTask(Object result, Object value, int kind) {
        this.result = result;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 1:
                ((MethodChannel.Result) this.result).success(this.value);
                return;
            default:
                throw new IllegalStateException("ReplyTask kind " + this.kind);
        }
    }
}
