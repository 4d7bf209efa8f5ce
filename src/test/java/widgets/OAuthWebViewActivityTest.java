/*
 * Drives OAuthWebViewActivity through its WebView callbacks and checks the result it finishes
 * with. The helpers open the activity from an Intent with auth_url and redirect_uri extras, feed
 * URLs to the installed WebViewClient, and check the result code, the status extra and one other
 * extra. Callback URLs end the activity with success or error, while back and the close button end
 * it with cancel. JavaScript dialogs and links with other schemes are handled without finishing
 * it.
 */
package widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.evsarix.fursuittv.OAuthWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

/** The login screen's own result: success, error and cancel. */
@RunWith(RobolectricTestRunner.class)
public class OAuthWebViewActivityTest {
    /**
     * The tests compare this URL with what the web view was asked to load; Robolectric's web view
     * fetches nothing from it.
     */
    private static final String AUTH = "http://127.0.0.1:9/authorize?client_id=app";

    /**
     * setup takes the activity through create, start and resume, so the web view and its clients
     * exist when the test reads them.
     */
    private static OAuthWebViewActivity open(Intent intent) {
        return Robolectric.buildActivity(OAuthWebViewActivity.class, intent).setup().get();
    }

    private static OAuthWebViewActivity openLogin() {
        return open(new Intent().putExtra("auth_url", AUTH).putExtra("redirect_uri", "fursuittv://oauth/callback"));
    }

    /**
     * Returns the WebViewClient's answer: true means the activity handled the URL itself, and
     * false leaves it to the web view.
     */
    private static boolean redirect(OAuthWebViewActivity activity, String url) {
        WebView view = activity.webView;
        return shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
    }

    /**
     * Checks that the activity is finishing with the given code, status extra and the extra named
     * key; passing null for value asserts that the extra is absent.
     */
    private static void assertResult(Activity activity, int code, String status, String key, String value) {
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(code, shadow.getResultCode());
        assertEquals(status, shadow.getResultIntent().getStringExtra("status"));
        assertEquals(value, shadow.getResultIntent().getStringExtra(key));
    }

    @Test
    public void redirectWithCodeFinishesWithSuccess() {
        OAuthWebViewActivity activity = openLogin();
        ShadowWebView web = shadowOf(activity.webView);
        assertEquals(AUTH, web.getLastLoadedUrl());
        // The first load also sends a fixed Accept-Language header.
        assertEquals("zh-CN,zh;q=0.9,en;q=0.8", web.getLastAdditionalHttpHeaders().get("Accept-Language"));
        // Ordinary pages stay in the web view.
        assertEquals(false, redirect(activity, "http://127.0.0.1:9/login"));
        // The code arrives percent-encoded with spaces around it ("%20abc%20") and comes back as
        // "abc", so it is decoded and trimmed; the state s1 is passed through.
        assertTrue(redirect(activity, "fursuittv://oauth/callback?code=%20abc%20&state=s1"));
        assertResult(activity, Activity.RESULT_OK, "success", "code", "abc");
        assertEquals("s1", shadowOf(activity).getResultIntent().getStringExtra("state"));
        // Only the first outcome counts.
        activity.cancelLogin();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void errorsFinishWithTheirMessage() {
        OAuthWebViewActivity denied = openLogin();
        // The error parameter wins even though a code is present too.
        redirect(denied, "fursuittv://oauth/callback?error=access_denied&code=abc");
        assertResult(denied, Activity.RESULT_CANCELED, "error", "error", "access_denied");

        OAuthWebViewActivity noCode = openLogin();
        // A trailing slash on the callback path still counts as the callback, and with no code the
        // activity finishes with an error message of its own.
        redirect(noCode, "fursuittv://oauth/callback/?state=s1");
        assertResult(noCode, Activity.RESULT_CANCELED, "error", "error", "登录回调缺少授权码");

        // If redirect_uri is missing, or auth_url has the ftp scheme, the activity finishes with
        // an error as soon as it opens.
        assertResult(open(new Intent().putExtra("auth_url", AUTH)), Activity.RESULT_CANCELED,
                "error", "error", "缺少登录参数");
        assertResult(open(new Intent().putExtra("auth_url", "ftp://127.0.0.1/a").putExtra("redirect_uri", "fursuittv://cb")),
                Activity.RESULT_CANCELED, "error", "error", "授权地址无效");
    }

    @Test
    public void backWithoutHistoryAndTheCloseButtonCancel() {
        OAuthWebViewActivity back = openLogin();
        // With no page history, back cancels: the status is cancel and there is no error extra.
        back.getOnBackPressedDispatcher().onBackPressed();
        assertResult(back, Activity.RESULT_CANCELED, "cancel", "error", null);

        OAuthWebViewActivity close = openLogin();
        // The close button is taken as the first child of the title view's parent.
        android.view.ViewGroup toolbar = (android.view.ViewGroup) close.titleView.getParent();
        toolbar.getChildAt(0).performClick();
        assertResult(close, Activity.RESULT_CANCELED, "cancel", "error", null);
    }

    /**
     * Clicks a button on the latest AlertDialog, then idles the main looper so work posted by the
     * click has run before the checks.
     */
    private static void click(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void jsDialogsSettleThePageAndOtherSchemesOpenOutside() {
        OAuthWebViewActivity activity = openLogin();
        WebView view = activity.webView;
        boolean[] done = new boolean[1];
        JsPromptResult prompt = new JsPromptResult(r -> done[0] = true);
        // The prompt's positive button confirms with the default value "kiba", since nothing was
        // typed.
        shadowOf(view).getWebChromeClient().onJsPrompt(view, AUTH, "Name?", "kiba", prompt);
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(done[0] && prompt.getResult());
        assertEquals("kiba", prompt.getStringResult());

        JsPromptResult cancelled = new JsPromptResult(r -> { });
        shadowOf(view).getWebChromeClient().onJsPrompt(view, AUTH, "", null, cancelled);
        // The negative button cancels the prompt, so its result is false.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(false, cancelled.getResult());

        JsResult confirm = new JsResult(r -> { });
        shadowOf(view).getWebChromeClient().onJsConfirm(view, AUTH, "Sure?", confirm);
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(confirm.getResult());

        Intent mail = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:help@127.0.0.1"));
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "mail.app";
        handler.activityInfo.name = "mail.app.Compose";
        // Registering an activity for the mailto intent lets the URL resolve. The client then
        // takes it, starts that intent outside the web view and leaves the login screen open.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(mail, handler);
        assertTrue(redirect(activity, "mailto:help@127.0.0.1"));
        assertEquals("mailto:help@127.0.0.1", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(false, activity.isFinishing());
    }
}
