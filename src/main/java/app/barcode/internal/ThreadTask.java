package app.barcode.internal;

/** Opaque task named by ThreadOwnerRunnable's toString. */
public interface ThreadTask {
}
