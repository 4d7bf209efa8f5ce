package app.dispatch;

import android.os.Handler;

/** A Handler on a looper, used by the player for its messages. */
public final class LooperHandler {
    public final Handler handler;

    public LooperHandler(Handler handler) {
        this.handler = handler;
    }

    public static QueuedMessage obtainQueuedMessage() {
        return new QueuedMessage();
    }

    public boolean sendEmptyMessage(int what) {
        return handler.sendEmptyMessage(what);
    }

    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }
}
