/*
 * Two-argument Kotlin function used as a callback for complete JSON payloads; only the second
 * argument is read, and it is cast to a String. kind 0 handles a location update and any other
 * kind handles a participant update. Each branch extracts the "data" object and posts a
 * ChannelNotifyTask to the plugin's main handler with a matching kind.
 */
package app.bridge3;

import android.util.Log;

import org.json.JSONObject;

/**
 * Callbacks for complete payloads.
 *
 * <p>The handler parses the JSON `data` object, logs the event, and posts it to the plugin's main
 * handler.
 */
public final class ResonanceDataHandler implements kotlin.jvm.functions.Function2 {

    public final int kind;
    public final ResonancePlugin owner;

    /** @param owner plugin that receives the parsed data. */
    public ResonanceDataHandler(final ResonancePlugin owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                String completeData = (String) obj2;
                try {
                    // A payload that is not valid JSON, has no "data" object or has no "address"
                    // string throws here; it is logged and dropped, and nothing is posted.
                    JSONObject data = new JSONObject(completeData).getJSONObject("data");
                    Log.d("ResonancePlugin", "📍 收到完整位置: " + data.getString("address"));
                    this.owner.mainHandler.post(new ChannelNotifyTask(this.owner, data, 0));
                } catch (Exception e) {
                    Log.e("ResonancePlugin", "位置数据解析失败", e);
                }
                // Unit is returned on success and on failure alike, so the caller cannot tell
                // whether the payload was accepted.
                return kotlin.Unit.INSTANCE;
            default:
                String completeData2 = (String) obj2;
                try {
                    // Unlike case 0, no field of data is read before posting, so an object without
                    // an address is still forwarded.
                    JSONObject data2 = new JSONObject(completeData2).getJSONObject("data");
                    Log.d("ResonancePlugin", "👥 收到完整参与者更新");
                    this.owner.mainHandler.post(new ChannelNotifyTask(this.owner, data2, 1));
                } catch (Exception e2) {
                    Log.e("ResonancePlugin", "参与者数据解析失败", e2);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
