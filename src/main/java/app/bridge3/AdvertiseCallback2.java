/*
 * Advertise callback that only logs whether starting a BLE advertisement failed, with the platform
 * error code, or succeeded; it changes no state and answers no caller.
 */
package app.bridge3;

import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseSettings;
import android.util.Log;

public final class AdvertiseCallback2 extends AdvertiseCallback {
    @Override // android.bluetooth.le.AdvertiseCallback
    public final void onStartFailure(int errorCode) {
        Log.e("ResonancePlugin", "❌ 广播启动失败: " + errorCode);
    }

    @Override // android.bluetooth.le.AdvertiseCallback
    public final void onStartSuccess(AdvertiseSettings settingsInEffect) {
        // A null settings object throws here, before the success log is written.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingsInEffect, "settingsInEffect");
        Log.d("ResonancePlugin", "✅ 广播启动成功");
    }
}
