/*
 * Keeps the last capabilities reported and passes a new value to its listener only when it
 * differs, so repeated identical reports stay silent.
 */
package app.audiosink;

import android.content.Context;

/** Tracks the routed device and reports new output capabilities to its listener. */
public class CapabilitiesReceiver {
    /** Told when the capabilities change. */
    public interface Listener {
        void onCapabilitiesChanged(OutputCapabilities capabilities);
    }

    public Object routedDevice;
    public final Context context;
    public Object audioAttributes;
    public final Listener listener;
    public OutputCapabilities capabilities;

    public CapabilitiesReceiver(Context context, Object audioAttributes, Listener listener) {
        this.context = context;
        this.audioAttributes = audioAttributes;
        this.listener = listener;
    }

    public void onCapabilitiesChanged(OutputCapabilities newCapabilities) {
        // The stored value starts null and equals(null) is false, so the first report always
        // reaches the listener; equality compares encodings and channel count.
        if (newCapabilities.equals(capabilities)) {
            return;
        }
        capabilities = newCapabilities;
        listener.onCapabilitiesChanged(newCapabilities);
    }
}
