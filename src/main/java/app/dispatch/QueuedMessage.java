package app.dispatch;

import android.os.Message;

/** A message waiting to be sent to its handler. */
public final class QueuedMessage {
    public Message message;

    public void sendToTarget() {
        Message toSend = message;
        message = null;
        toSend.sendToTarget();
    }
}
