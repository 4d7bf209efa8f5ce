/*
 * Pairs a target, a message type and a payload with two status flags. isCanceled and markProcessed
 * synchronize on this message. markProcessed wakes any thread waiting on its monitor.
 */
package playback;

/** A message for a target, delivered on another thread. */
public final class ExternalMessage {
    public final MessageTarget target;
    public final int type;
    public final Object payload;
    public boolean processed;
    public boolean canceled;

    public ExternalMessage(MessageTarget target, int type, Object payload) {
        this.target = target;
        this.type = type;
        this.payload = payload;
    }

    public synchronized boolean isCanceled() {
        return this.canceled;
    }

    public synchronized void markProcessed(boolean processed) {
        this.processed = processed;
        // notifyAll runs under the same lock as the write, so a woken thread sees the new
        // processed value.
        notifyAll();
    }
}
