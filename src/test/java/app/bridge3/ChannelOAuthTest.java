package app.bridge3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelOAuthTest extends ChannelTestBase {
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
        assertEquals("OAUTH_BUSY", call("oauth_webview", "openOAuthWebView", "authUrl", "a", "redirectUri", "b").code);

        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("code", "c1"));
        idle();
        assertEquals(1, open.replies);
        assertEquals("success", open.map().get("status"));
        assertEquals("c1", open.map().get("code"));
    }
}
