/*
 * Runnable whose run method returns at once and does nothing.
 */
package app.barcode.internal;

public final class NoOpRunnable implements Runnable {
    public NoOpRunnable() {
    }

    @Override
    public final void run() {
    }
}
