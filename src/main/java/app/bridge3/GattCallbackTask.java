/*
 * Applies two kinds of GATT callback to NativeBleGatt's shared state: connection-state changes
 * (phase 0) and MTU changes (phase 1). Each run first compares the callback's BluetoothGatt with
 * the manager's current gatt. A connection event from any other object is logged and that object
 * is disconnected and closed, while a stale MTU event is dropped. On connect, run cancels the
 * connect timeout, arms a 60 s timeout, asks for high connection priority, requests a GATT cache
 * refresh and posts an ActionTask 900 ms later. On disconnect, it fails pending work and closes
 * the connection.
 */
package app.bridge3;

import android.bluetooth.BluetoothGatt;
import android.os.Handler;

import app.imaging.ActionTask;
import kotlin.ranges.RangesKt;

public final class GattCallbackTask implements Runnable {
    /**
     * 0 for a connection-state change, 1 for an MTU change; set only by which constructor is used.
     */
    public final int phase;
    public final int newState;

    public final BluetoothGatt gatt;

    public final NativeBleGatt manager;

    public final int status;

    public GattCallbackTask(int newState, BluetoothGatt bluetoothGatt, NativeBleGatt nativeBleGatt, int status) {
        this.phase = 0;
        this.newState = newState;
        this.gatt = bluetoothGatt;
        this.manager = nativeBleGatt;
        this.status = status;
    }

    // MTU callback: newState carries the GATT status and status carries the negotiated MTU.
    public GattCallbackTask(BluetoothGatt bluetoothGatt, NativeBleGatt nativeBleGatt, int status, int mtu) {
        this.phase = 1;
        this.gatt = bluetoothGatt;
        this.manager = nativeBleGatt;
        this.newState = status;
        this.status = mtu;
    }

    @Override
    public final void run() {
        switch (this.phase) {
            case 0:
                {
                    NativeBleGatt nativeBleGatt = this.manager;
                    Handler handler = nativeBleGatt.handler;
                    int newState = this.newState;
                    BluetoothGatt bluetoothGatt = this.gatt;
                    int status = this.status;
                    // newState uses the BluetoothProfile values, 0 disconnected and 2 connected;
                    // connecting (1) and disconnecting (3) match neither branch and do nothing.
                    if (newState != 0) {
                        if (newState == 2) {
                            if (bluetoothGatt != nativeBleGatt.gatt) {
                                nativeBleGatt.logEvent("Android native BLE: ignored a stale connected callback.");
                                // disconnect and close each sit in their own try, so close still
                                // runs and releases the stale client even if disconnect throws.
                                try {
                                    bluetoothGatt.disconnect();
                                } catch (Throwable ignored) {}
                                try {
                                    bluetoothGatt.close();
                                } catch (Throwable ignored) {}
                            } else {
                                nativeBleGatt.logEvent("Android 原生 BLE：已连接，status=" + status + "，开始发现服务。");
                                // Records the connected device's MAC address as the manager's
                                // deviceId.
                                nativeBleGatt.deviceId = bluetoothGatt.getDevice().getAddress();
                                Runnable connectTimeout = nativeBleGatt.connectTimeout;
                                if (connectTimeout != null) {
                                    handler.removeCallbacks(connectTimeout);
                                }
                                Boolean refreshed = null;
                                // Cleared after removal so later code sees no pending connect
                                // timeout.
                                nativeBleGatt.connectTimeout = null;
                                Runnable prescanTimeout = nativeBleGatt.prescanTimeout;
                                if (prescanTimeout != null) {
                                    handler.removeCallbacks(prescanTimeout);
                                }
                                // Any earlier prescanTimeout is removed first, so only one
                                // TimeoutTask (kind 1) is pending; it fires 60 s from now unless
                                // later code removes it.
                                handler.postDelayed(nativeBleGatt.prescanTimeout = new TimeoutTask(nativeBleGatt, 1), 60000L);
                                try {
                                    // 1 is BluetoothGatt.CONNECTION_PRIORITY_HIGH; a failure is
                                    // ignored and setup continues.
                                    bluetoothGatt.requestConnectionPriority(1);
                                } catch (Throwable ignored) {}
                                try {
                                    // Hidden API that clears the cached GATT services.
                                    Object result = bluetoothGatt.getClass().getMethod("refresh", new Class[0]).invoke(bluetoothGatt, new Object[0]);
                                    // A null or non-Boolean return leaves refreshed null, which is
                                    // logged as false; a missing or failing method goes to the
                                    // catch and is logged as unavailable.
                                    if (result instanceof Boolean) {
                                        refreshed = (Boolean) result;
                                    }
                                    nativeBleGatt.logEvent("Android native BLE: GATT cache refresh requested, result="
                                            + (refreshed != null ? refreshed.booleanValue() : false) + ".");
                                } catch (Throwable t) {
                                    nativeBleGatt.logEvent("Android native BLE: GATT cache refresh unavailable: "
                                            + t.getClass().getSimpleName() + ".");
                                }
                                // ActionTask kind 18 receives this gatt and the manager and runs
                                // on the handler 900 ms after the refresh request.
                                handler.postDelayed(new ActionTask(bluetoothGatt, nativeBleGatt, 18), 900L);
                            }
                        }
                    } else if (bluetoothGatt != nativeBleGatt.gatt) {
                        nativeBleGatt.logEvent("Android native BLE: ignored a stale disconnected callback, status=" + status + ".");
                        try {
                            bluetoothGatt.disconnect();
                        } catch (Throwable ignored) {}
                        try {
                            bluetoothGatt.close();
                        } catch (Throwable ignored) {}
                    } else {
                        nativeBleGatt.logEvent("Android 原生 BLE：已断开，status=" + status + "。");
                        // discovered false means the link dropped before setup finished, so a
                        // waiting connect call is failed first; after discovery only the event and
                        // the pending operations are reported.
                        if (!nativeBleGatt.discovered) {
                            nativeBleGatt.failPendingConnect("DISCONNECTED", "Disconnected before GATT ready. status=" + status);
                        }
                        NativeBleGatt.emitConnectionEvent(nativeBleGatt, "disconnected", status);
                        nativeBleGatt.failAllOperations("DISCONNECTED", "Device disconnected. status=" + status);
                        nativeBleGatt.closeGatt();
                    }
                    return;
                }
            default:
                {
                    NativeBleGatt nativeBleGatt = this.manager;
                    BluetoothGatt current = nativeBleGatt.gatt;
                    if (this.gatt == current) {
                        // In this phase newState holds the GATT status; only 0 (success) updates
                        // the stored mtu, otherwise the previous value is kept.
                        if (this.newState == 0) {
                            // Subtracts the 3-byte ATT header to get the payload size and clamps
                            // it to 20..512: MTU 247 gives 244, MTU 23 gives 20, and MTU 517 gives
                            // 514, which is cut to 512.
                            nativeBleGatt.mtu = RangesKt.coerceIn(this.status - 3, 20, 512);
                        }
                        if (nativeBleGatt.currentOp instanceof MtuRequest) {
                            // If no mtu was ever stored, for example because the first request
                            // failed, the minimum payload of 20 is reported so the caller still
                            // gets a number.
                            if (nativeBleGatt.mtu == null) {
                                nativeBleGatt.mtu = 20;
                            }
                            nativeBleGatt.succeedCurrentOp(nativeBleGatt.mtu);
                        }
                    }
                    return;
                }
        }
    }
}
