package app.multi;

import android.os.Handler;

/** Watches the audio route; route changes are handed on to the output listener through the adapter. */
public final class AudioRoutingObserver {
    public final Handler handler;
    public Object outputListener;
    public final Object adapter;

    public AudioRoutingObserver(Handler handler, Object outputListener, Object adapter) {
        this.handler = handler;
        this.outputListener = outputListener;
        this.adapter = adapter;
    }
}
