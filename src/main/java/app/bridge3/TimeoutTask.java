/*
 * Runnable that fails a pending native GATT connection through onConnectFailed: kind 0 reports
 * TIMEOUT, any other kind reports DISCOVER_TIMEOUT; ConnectRunnable posts kind 0 as its connect
 * timeout.
 */
package app.bridge3;

/** Fails a pending native GATT connection when its timeout expires. */
public final class TimeoutTask implements Runnable {
    public final int kind;
    public final NativeBleGatt gatt;

    public TimeoutTask(NativeBleGatt nativeBleGatt, int kind) {
        this.kind = kind;
        this.gatt = nativeBleGatt;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.gatt.onConnectFailed("TIMEOUT", "Native GATT connection timed out.");
                return;
            default:
                this.gatt.onConnectFailed("DISCOVER_TIMEOUT", "GATT service discovery timed out after physical connection.");
                return;
        }
    }
}
