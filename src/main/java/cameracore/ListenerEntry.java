package cameracore;

/** A registered listener and the object that owns it. */
public final class ListenerEntry {
    public final Object owner;
    public final Object listener;

    public ListenerEntry(Object owner, Object listener) {
        this.owner = owner;
        this.listener = listener;
    }
}
