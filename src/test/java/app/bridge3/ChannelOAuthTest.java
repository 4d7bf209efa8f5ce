/*
 * Checks the oauth_webview channel and the OAuthWebViewActivity login page it opens.
 * openOAuthWebView starts the page for a result and keeps the Dart reply open until that result
 * comes back. close feeds the page's result to MainActivity, which answers the reply. navigate
 * drives the page's WebViewClient with a URL, and post sends a message through the page's passkey
 * bridge object and returns its single JSON answer.
 */
package app.bridge3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.evsarix.fursuittv.OAuthWebViewActivity;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.chromium.support_lib_glue.SupportLibReflectionUtil;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ChannelOAuthTest extends ChannelTestBase {
    /**
     * Every login page in these tests opens this URL, and post also uses it as the origin of
     * bridge messages.
     */
    private static final String AUTH = "http://127.0.0.1:9/authorize";

    @Test
    public void openStartsTheLoginActivityOnceAndTheResultComesBack() {
        Map<String, Object> caps = call("oauth_webview", "getOAuthWebViewCapabilities").map();
        assertEquals(true, caps.get("nativeOAuthEnabled"));
        assertEquals(35, caps.get("sdkInt"));

        assertEquals("INVALID_ARGUMENT", call("oauth_webview", "openOAuthWebView", "authUrl", "https://auth.example/a").code);
        Reply open = call("oauth_webview", "openOAuthWebView", "authUrl", " https://auth.example/a ",
                "redirectUri", "fursuittv://oauth");
        assertEquals(0, open.replies);
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("https://auth.example/a", started.getStringExtra("auth_url"));
        assertEquals("登录", started.getStringExtra("title"));
        // While a login is open, any further open is refused with OAUTH_BUSY.
        assertEquals("OAUTH_BUSY", call("oauth_webview", "openOAuthWebView", "authUrl", "a", "redirectUri", "b").code);

        // Handing a result to MainActivity and idling the looper answers the held reply with
        // status success and the code extra.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("code", "c1"));
        idle();
        assertEquals(1, open.replies);
        assertEquals("success", open.map().get("status"));
        assertEquals("c1", open.map().get("code"));
    }

    /** Dart opens the login page; Android creates the activity with the intent MainActivity started. */
    private ActivityController<OAuthWebViewActivity> openPage(Reply[] reply) {
        reply[0] = call("oauth_webview", "openOAuthWebView", "authUrl", AUTH, "redirectUri", "fursuittv://oauth/callback");
        // peek rather than get leaves the started intent queued, so close can take it later when
        // it feeds the result back.
        Intent started = shadowOf(activity).peekNextStartedActivityForResult().intent;
        // setup runs the page through create, start and resume, so its WebView and client exist
        // before navigate is called.
        return Robolectric.buildActivity(OAuthWebViewActivity.class, started).setup();
    }

    /** The finished page's own result goes back to MainActivity, and so to Dart. */
    private Map<String, Object> close(ActivityController<OAuthWebViewActivity> page, Reply reply) {
        // The page must have finished itself; its result code and intent are then read from its
        // shadow.
        assertTrue(page.get().isFinishing());
        ShadowActivity shadow = shadowOf(page.get());
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                shadow.getResultCode(), shadow.getResultIntent());
        // The page is destroyed only after its result is delivered; the passkey test checks that
        // this leaves no scripts or listener rules on the WebView.
        page.pause().stop().destroy();
        idle();
        assertEquals(1, reply.replies);
        return reply.map();
    }

    private static boolean navigate(OAuthWebViewActivity page, String url) {
        WebView view = page.webView;
        // Returns true when the page's client stops the URL from loading, as it does for the
        // redirect URI.
        return shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
    }

    @Test
    public void theLoginPageDecidesWhatDartGets() {
        Reply[] reply = new Reply[1];
        ActivityController<OAuthWebViewActivity> page = openPage(reply);
        // An ordinary page URL loads normally; only the redirect URI is intercepted and turned
        // into the result.
        assertFalse(navigate(page.get(), "http://127.0.0.1:9/login"));
        assertTrue(navigate(page.get(), "fursuittv://oauth/callback?code=abc&state=s"));
        assertEquals(Map.of("status", "success", "code", "abc", "state", "s"), close(page, reply[0]));

        page = openPage(reply);
        navigate(page.get(), "fursuittv://oauth/callback?error=access_denied");
        // An error parameter on the redirect gives status error with that value and no code.
        assertEquals(Map.of("status", "error", "error", "access_denied"), close(page, reply[0]));

        page = openPage(reply);
        page.get().onBackPressed();
        assertEquals(Map.of("status", "cancel"), close(page, reply[0]));

        assertEquals("INVALID_ARGUMENT", call("oauth_webview", "openOAuthWebView", "authUrl", AUTH, "redirectUri", " ").code);
    }

    private static JSONObject post(OAuthWebViewActivity page, String type, String requestJson) throws Exception {
        List<String> replies = new ArrayList<>();
        String message = new JSONObject().put("requestId", "r").put("type", type).put("requestJson", requestJson).toString();
        // The message goes to the object named __webauthn_interface__ with the test origin, and
        // the test requires postMessage to return true.
        assertTrue(SupportLibReflectionUtil.postMessage(page.webView, "__webauthn_interface__", message,
                Uri.parse(AUTH), true, replies::add));
        idle();
        assertEquals(1, replies.size());
        return new JSONObject(replies.get(0));
    }

    private static String error(JSONObject reply) throws Exception {
        assertFalse(reply.getBoolean("success"));
        return reply.getJSONObject("error").getString("name");
    }

    @Test
    public void thePageAsksThePasskeyBridge() throws Exception {
        Reply[] reply = new Reply[1];
        ActivityController<OAuthWebViewActivity> page = openPage(reply);
        SupportLibReflectionUtil.Page glue = SupportLibReflectionUtil.page(page.get().webView);
        // Opening the page injects exactly one script.
        assertEquals(1, glue.scripts.size());

        JSONObject created = post(page.get(), "create",
                "{\"rp\":{\"id\":\"127.0.0.1\"},\"user\":{\"id\":\"dTE\",\"name\":\"fox\"},\"challenge\":\"Y2g\"}");
        assertTrue(created.getBoolean("success"));
        JSONObject credential = new JSONObject(created.getString("responseJson"));
        // clientDataJSON is base64url, so it is decoded and parsed to confirm the request's
        // challenge passed through unchanged.
        JSONObject clientData = new JSONObject(new String(Base64.getUrlDecoder().decode(
                credential.getJSONObject("response").getString("clientDataJSON")), "UTF-8"));
        assertEquals("Y2g", clientData.getString("challenge"));

        JSONObject got = post(page.get(), "get", "{\"rpId\":\"127.0.0.1\",\"challenge\":\"Y2g\"}");
        assertEquals("get", got.getString("kind"));
        JSONObject assertion = new JSONObject(got.getString("responseJson"));
        // The assertion reuses the credential id made by create and returns the user id dTE as
        // userHandle, so create and get share state within one page.
        assertEquals(credential.getString("id"), assertion.getString("id"));
        assertEquals("dTE", assertion.getJSONObject("response").getString("userHandle"));

        // Empty request JSON gives SyntaxError, a create without rp gives NotAllowedError, and
        // cancel gives AbortError.
        assertEquals("SyntaxError", error(post(page.get(), "get", "")));
        assertEquals("NotAllowedError", error(post(page.get(), "create", "{\"user\":{\"id\":\"dTE\"},\"challenge\":\"Y2g\"}")));
        assertEquals("AbortError", error(post(page.get(), "cancel", "")));

        page.get().onBackPressed();
        close(page, reply[0]);
        assertTrue(glue.scripts.isEmpty() && glue.listenerRules.isEmpty());
    }
}
