package messaging;

/** Receives a forwarded message: its code and payload. */
public interface MessageReceiver {
    void onMessage(int code, Object info);
}
