package androidx.fragment.app;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import app.bridge3.NativeBleGatt;
import app.bridge3.WakeAdvertiseCallback;
import app.bridge3.WakeAdvertiser;

/** Shared lambda holder: the int picks the branch; each branch serves the area that posts it. */
public final class d_2 implements Runnable {
    public final Object a;
    public final Object b;
    public final Object c;
    public final int kind;

    public d_2(Object a, Object b, Object c, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 7: {
                // End of the accessory prescan window: connect to the best hit, else to the address.
                NativeBleGatt gatt = (NativeBleGatt) this.a;
                gatt.stopPrescan();
                BluetoothDevice device = gatt.bestDevice;
                if (device == null) {
                    device = ((BluetoothAdapter) this.b).getRemoteDevice((String) this.c);
                }
                gatt.connectAfterDelay(device, 0L, "prescan timeout");
                return;
            }
            case 8: {
                // Wake advert timeout: only the session and callback that posted it may end it.
                WakeAdvertiser advertiser = (WakeAdvertiser) this.a;
                if (((String) this.b).equals(advertiser.activeSessionId) && advertiser.advertiseCallback == (WakeAdvertiseCallback) this.c) {
                    advertiser.finishWake("WAKE_TIMEOUT");
                }
                return;
            }
        }
    }
}
