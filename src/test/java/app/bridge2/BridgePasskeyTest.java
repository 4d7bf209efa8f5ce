/*
 * Drives the passkey bridge as a page would. Text is posted through the adapter with proxy-backed
 * message and reply objects, and each post must produce exactly one JSON reply. The tests check
 * the error name and echoed requestId for subframe posts, bad JSON, unknown types, cancellation,
 * and get or create when no credential provider is present.
 */
package app.bridge2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evsarix.fursuittv.OAuthWebViewActivity;
import android.net.Uri;
import android.os.CancellationSignal;
import android.webkit.WebView;

import java.lang.reflect.InvocationHandler;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import passkey.CredentialManagerHandler;
import passkey.PasskeyBridge;

/** The passkey web-message bridge (BridgeAdapter kind 0) answering the page's messages. */
@RunWith(RobolectricTestRunner.class)
public class BridgePasskeyTest {
    private final List<String> replies = new ArrayList<>();
    private Activity activity;
    private CredentialManagerHandler manager;
    private BridgeAdapter adapter;

    @Before
    public void setUp() {
        // A real activity gives the credential handler its context, and the bridge's handler is
        // set directly before the bridge is wrapped in the adapter.
        activity = Robolectric.buildActivity(OAuthWebViewActivity.class).create().get();
        manager = new CredentialManagerHandler(activity);
        PasskeyBridge bridge = new PasskeyBridge(0);
        bridge.handler = manager;
        adapter = new BridgeAdapter(bridge, 0);
    }

    /** Posts text as the page would and returns the one reply, parsed. */
    private JSONObject post(String text, boolean mainFrame) throws Exception {
        // The message proxy answers only getData and getPorts; any other call throws, so an
        // unexpected read by the adapter shows up as a failure.
        InvocationHandler message = (proxy, method, args) -> {
            switch (method.getName()) {
                case "getData": return text;
                case "getPorts": return new InvocationHandler[0];
                default: throw new UnsupportedOperationException(method.getName());
            }
        };
        InvocationHandler reply = (proxy, method, args) -> {
            switch (method.getName()) {
                // getOrCreatePeer runs the supplied factory at once, and postMessage records the
                // reply text.
                case "getOrCreatePeer": return ((Callable<?>) args[0]).call();
                case "postMessage": replies.add((String) args[0]); return null;
                default: throw new UnsupportedOperationException(method.getName());
            }
        };
        // Replies are cleared before each post, so the size check counts only this message's
        // replies.
        replies.clear();
        adapter.onPostMessage(new WebView(activity), message, Uri.parse("https://auth.example"), mainFrame, reply);
        assertEquals(1, replies.size());
        return new JSONObject(replies.get(0));
    }

    /**
     * An error reply has success false, the echoed requestId, and an error object carrying the
     * error name.
     */
    private static void assertError(JSONObject reply, String requestId, String name) throws Exception {
        assertFalse(reply.getBoolean("success"));
        assertEquals(requestId, reply.getString("requestId"));
        assertEquals(name, reply.getJSONObject("error").getString("name"));
    }

    @Test
    public void everyMessageKindGetsItsReply() throws Exception {
        // A post from a subframe is refused with SecurityError, and its requestId is not echoed
        // even though the message is valid.
        assertError(post("{\"requestId\":\"r\",\"type\":\"get\",\"requestJson\":\"{}\"}", false), "", "SecurityError");
        // Non-JSON or blank text gives SyntaxError with an empty id; a message with no type, or
        // with a blank requestJson, also gives SyntaxError but keeps the parsed id.
        assertError(post("x", true), "", "SyntaxError");
        assertError(post("{\"requestId\":\"r\"}", true), "r", "SyntaxError");
        assertError(post("{\"requestId\":\"r\",\"type\":\"get\",\"requestJson\":\"  \"}", true), "r", "SyntaxError");
        assertError(post("   ", true), "", "SyntaxError");
        // An unknown type gives NotSupportedError and keeps the id.
        assertError(post("{\"requestId\":\"r\",\"type\":\"zzz\"}", true), "r", "NotSupportedError");

        Map<String, CancellationSignal> pending = (Map<String, CancellationSignal>) manager.pending;
        CancellationSignal signal = new CancellationSignal();
        // A signal is placed in the manager's pending map under c so that the cancel message has
        // something to abort.
        pending.put("c", signal);
        // Cancel replies with AbortError, cancels the stored signal and removes it from pending.
        assertError(post("{\"requestId\":\"c\",\"type\":\"cancel\"}", true), "c", "AbortError");
        assertTrue(signal.isCanceled());
        assertTrue(pending.isEmpty());
    }

    @Test
    public void getAndCreateWithoutProviderReplyWithTheirRequestId() throws Exception {
        // No service of the app names a credential provider.
        org.robolectric.Shadows.shadowOf(activity.getPackageManager()).removeService(new android.content.ComponentName(
                activity, "androidx.credentials.playservices.CredentialProviderMetadataHolder"));
        Map<String, CancellationSignal> pending = (Map<String, CancellationSignal>) manager.pending;
        // With no provider, get fails as NotSupportedError, and its message names
        // getCredentialAsync.
        JSONObject get = post("{\"requestId\":\"g1\",\"type\":\"get\",\"requestJson\":\"{\\\"challenge\\\":\\\"abc\\\"}\"}", true);
        assertError(get, "g1", "NotSupportedError");
        assertTrue(get.getJSONObject("error").getString("message").contains("getCredentialAsync"));
        // Create fails the same way, and its message names createCredentialAsync.
        JSONObject create = post("{\"requestId\":\"c1\",\"type\":\"create\",\"requestJson\":\"{\\\"rp\\\":{}}\"}", true);
        assertError(create, "c1", "NotSupportedError");
        assertTrue(create.getJSONObject("error").getString("message").contains("createCredentialAsync"));
        // The signal stored for each request is dropped once the request has its answer.
        assertTrue(pending.isEmpty());
    }
}
