package eventstore;

/** Holds a helper object. */
public final class HelperHolder {
    public Object helper;
}
