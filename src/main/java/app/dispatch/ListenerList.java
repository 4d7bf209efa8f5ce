package app.dispatch;

import java.util.concurrent.CopyOnWriteArrayList;

/** Listeners that get each event sent; after release() nothing more is sent. */
public final class ListenerList {
    /** Receives events; flag is the event's id, or -1. */
    public interface Listener {
        void onEvent(int flag, Object event);
    }

    public final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    public boolean released;

    public void sendEvent(int flag, Object event) {
        if (released) {
            return;
        }
        for (Listener listener : listeners) {
            listener.onEvent(flag, event);
        }
    }

    public void release() {
        listeners.clear();
        released = true;
    }
}
