package app.dispatch;

import android.os.Handler;
import android.os.Looper;

/** Makes player handlers on a looper. */
public final class HandlerFactory {
    public LooperHandler createHandler(Looper looper, Handler.Callback callback) {
        return new LooperHandler(new Handler(looper, callback));
    }
}
