package app.dispatch;

import java.lang.ref.WeakReference;

/** Tells a weakly held listener about the network type the observer reports. */
public final class NetworkTypeNotifier {
    /** Reports the current network type. */
    public interface Observer {
        int getNetworkType();
    }

    public final WeakReference listenerRef;
    public final Observer observer;

    public NetworkTypeNotifier(Object listener, Observer observer) {
        this.listenerRef = new WeakReference(listener);
        this.observer = observer;
    }
}
