/*
 * Sends an onConnectionFailed call over the plugin's Flutter channel with a one-entry map whose
 * "reason" text depends on kind.
 */
package app.bridge3;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class ConnectionFailureNotifier implements Runnable {
    // 0: the connection failed; any other value: the verification code could not be sent.
    public final int kind;
    public final ResonancePlugin plugin;

    public ConnectionFailureNotifier(ResonancePlugin resonancePlugin, int kind) {
        this.kind = kind;
        this.plugin = resonancePlugin;
    }

    public final void run() {
        int kind = this.kind;
        ResonancePlugin resonancePlugin = this.plugin;
        // Flutter expects invokeMethod on the platform thread, so this runnable belongs there
        // rather than on a Bluetooth or timer thread.
        switch (kind) {
            case 0:
                resonancePlugin.channel.invokeMethod("onConnectionFailed", MapsKt.mapOf(new Pair("reason", "连接失败")));
                return;
            default:
                resonancePlugin.channel.invokeMethod("onConnectionFailed", MapsKt.mapOf(new Pair("reason", "验证码发送失败")));
                return;
        }
    }
}
