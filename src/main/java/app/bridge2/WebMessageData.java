package app.bridge2;

/** A web message's payload: type 0 is a string, 1 an ArrayBuffer. */
public final class WebMessageData {
    public final int type;
    public final Object data;

    public WebMessageData(String data) {
        this.type = 0;
        this.data = data;
    }

    public WebMessageData(byte[] data) {
        this.type = 1;
        this.data = data;
    }
}
