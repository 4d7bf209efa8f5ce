/*
 * Each call wraps the initial value in a new AtomicCell.
 */
package coresupport;

import atomics.AtomicCell;

/** Makes atomic cells. */
public final class AtomicFactory {
    private AtomicFactory() {
    }

    public static AtomicCell atomic(Object initial) {
        return new AtomicCell(initial);
    }
}
