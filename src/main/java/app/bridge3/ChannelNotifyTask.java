/*
 * Runnable that forwards a JSON object to the plugin's Flutter method channel as a map, choosing
 * the Dart-side method by kind.
 */
package app.bridge3;

import org.json.JSONObject;

public final class ChannelNotifyTask implements Runnable {
    public final int kind;
    public final ResonancePlugin owner;
    public final JSONObject payload;

    public ChannelNotifyTask(ResonancePlugin owner, JSONObject payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 sends onLocationReceived; every other kind sends onParticipantsUpdate, and only
        // that path fails fast on a null payload.
        switch (this.kind) {
            case 0:
                this.owner.channel.invokeMethod("onLocationReceived", HomeWidgets.jsonToMap(this.payload));
                break;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNull(this.payload);
                this.owner.channel.invokeMethod("onParticipantsUpdate", HomeWidgets.jsonToMap(this.payload));
                break;
        }
    }
}
