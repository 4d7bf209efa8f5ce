package passkey;

import android.os.OperationCanceledException;
import android.util.Log;

import app.bridge2.ReplyProxy;

import credentialerrors.CreateProviderMissingException;
import credentialerrors.GetProviderMissingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page side of the passkey bridge: the credential handler and the document-start script
 * handle, and the replies posted back to the page.
 */
public final class PasskeyBridge {
    public final int kind;
    public Object handler;
    public Object scriptHandler;

    public PasskeyBridge(int kind) {
        this.kind = kind;
    }

    /** Posts {requestId, success: true, kind, responseJson}. */
    public static void postResult(ReplyProxy proxy, String requestId, String kind, String responseJson) {
        try {
            JSONObject reply = new JSONObject();
            reply.put("requestId", requestId);
            reply.put("success", true);
            reply.put("kind", kind);
            reply.put("responseJson", responseJson);
            proxy.postMessage(reply.toString());
        } catch (JSONException e) {
            Log.e("PasskeyBridge", "reply not sent", e);
        }
    }

    /** Posts {requestId, success: false, error: {name, message}}. */
    public static void postError(ReplyProxy proxy, String requestId, String name, String message) {
        try {
            JSONObject error = new JSONObject();
            error.put("name", name);
            error.put("message", message);
            JSONObject reply = new JSONObject();
            reply.put("requestId", requestId);
            reply.put("success", false);
            reply.put("error", error);
            proxy.postMessage(reply.toString());
        } catch (JSONException e) {
            Log.e("PasskeyBridge", "error reply not sent", e);
        }
    }

    /** The DOM error name for a failed credential request. */
    public static String domErrorName(Exception error) {
        if (error instanceof GetProviderMissingException || error instanceof CreateProviderMissingException) {
            return "NotSupportedError";
        }
        if (error instanceof OperationCanceledException) {
            return "AbortError";
        }
        return "NotAllowedError";
    }
}
