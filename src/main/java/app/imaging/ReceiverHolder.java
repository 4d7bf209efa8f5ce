package app.imaging;

/** Holds the receiver that DispatchTask kind 4 forwards messages to. */
public class ReceiverHolder {
    public Object receiver;
}
