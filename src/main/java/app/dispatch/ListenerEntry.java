package app.dispatch;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** A registered listener: its target, the codes it was notified with, and whether it is released. */
public final class ListenerEntry {
    public final Object target;
    public volatile boolean released;
    public volatile boolean invoked;
    public final Set<Integer> flags = new CopyOnWriteArraySet<>();

    public ListenerEntry(Object target) {
        this.target = target;
    }
}
