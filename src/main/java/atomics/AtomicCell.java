package atomics;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/** A cell whose value is swapped atomically through updater. */
public final class AtomicCell {
    public static final AtomicReferenceFieldUpdater<AtomicCell, Object> updater =
            AtomicReferenceFieldUpdater.newUpdater(AtomicCell.class, Object.class, "value");

    public volatile Object value;

    public AtomicCell(Object value) {
        this.value = value;
    }
}
