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
        switch (this.kind) {
            case 0:
                this.owner.channel.invokeMethod("onLocationReceived", HomeWidgets.convertJson(this.payload));
                break;
            default:
                nf.i.b(this.payload);
                this.owner.channel.invokeMethod("onParticipantsUpdate", HomeWidgets.convertJson(this.payload));
                break;
        }
    }
}
