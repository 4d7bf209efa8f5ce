/*
 * When its verification deadline passes, this TimerTask logs the device address and asks the
 * plugin to kick that device through a kickGuest MethodCall carrying a deviceId argument.
 */
package app.bridge3;

import android.util.Log;

import io.flutter.plugin.common.MethodCall;

import java.util.TimerTask;

import kotlin.Pair;

import kotlin.collections.MapsKt;

public final class VerificationTimeoutTask extends TimerTask {
    public final String deviceId;
    public final ResonancePlugin plugin;

    public VerificationTimeoutTask(String deviceId, ResonancePlugin resonancePlugin) {
        this.deviceId = deviceId;
        this.plugin = resonancePlugin;
    }

    public void run() {
        Log.w("ResonancePlugin", "⏰ 验证超时: " + this.deviceId);
        // SilentCodeResult discards kickGuest's reply, because no Flutter caller waits on this
        // timer.
        this.plugin.kickGuest(new MethodCall("kickGuest", MapsKt.mapOf(new Pair("deviceId", this.deviceId))), new SilentCodeResult());
    }
}
