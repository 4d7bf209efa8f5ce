package app.bridge3;

import android.app.AlertDialog;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;

import com.evsarix.fursuittv.OAuthWebViewActivity;
import kotlin.text.StringsKt;

/**
 * Chrome client that bridges WebView dialogs and popup windows back into native UI.
 *
 * @property activity owning OAuth activity
 * @property settings WebView settings enabled when a popup window is requested
 */
public final class OAuthChromeClient extends WebChromeClient {

    public final OAuthWebViewActivity activity;
    public final WebSettings settings;

    /**
     * Creates a Chrome client.
     *
     * @param activity owning activity
     * @param settings WebView settings enabled when a popup window is requested
     */
    public OAuthChromeClient(OAuthWebViewActivity activity, WebSettings settings) {
        this.activity = activity;
        this.settings = settings;
    }

    /** Updates the progress bar for OAuth pages. */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);

        // The bar is hidden once progress reaches 100 and shown again for any lower value, so a
        // new navigation brings it back.
        activity.progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
    }

    /** Closes a WebView requested by window.close(). */
    @Override
    public void onCloseWindow(WebView window) {
        if (window != null) {
            // Errors from destroy() are caught, so closing a window cannot propagate an exception
            // from here.
            try {
                window.destroy();
            } catch (Throwable ignored) {
            }
        }
    }

    /** Creates a temporary WebView for JavaScript window.open popups. */
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        Object obj;
        if (resultMsg != null) {
            obj = resultMsg.obj;
        } else {
            obj = null;
        }
        // Only a WebViewTransport can hand the new WebView back. With any other payload, or none,
        // returning false declines the popup.
        final WebView.WebViewTransport transport = obj instanceof WebView.WebViewTransport ? (WebView.WebViewTransport) obj : null;
        if (transport == null) {
            return false;
        }

        final WebView popupWebView = new WebView(this.activity);
        // These calls change the settings object passed to the constructor, not popupWebView's own
        // settings.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        popupWebView.setWebViewClient(new OAuthWebViewClient(this.activity, 1));

        // The transport must hold the new WebView before sendToTarget() delivers it to the
        // requesting page.
        transport.setWebView(popupWebView);
        resultMsg.sendToTarget();
        Log.i("OAuthWebViewActivity", "\uD83E\uDE9F OAuth \u6355\u83B7\u5230\u65B0\u7A97\u53E3\u8BF7\u6C42\uFF0C\u5DF2\u56DE\u6536\u5230\u5F53\u524D WebView");
        return true;
    }

    /** Shows JavaScript alert() in a platform dialog. */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, android.webkit.JsResult result) {
        // Returning true makes the page wait for the JsResult. Both the button and cancel paths
        // settle it.
        new AlertDialog.Builder(activity).setTitle("\u63D0\u793A").setMessage(message == null ? "" : message).setPositiveButton("\u786E\u5B9A", new JsConfirmClickListener(result, 0)).setOnCancelListener(new JsCancelListener(result, 0)).show();
        return true;
    }

    /** Shows JavaScript confirm() with OK/cancel actions. */
    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final android.webkit.JsResult result) {
        // Cancel, OK and dismissal each get their own listener, so every way out settles the
        // result.
        new AlertDialog.Builder(activity).setTitle("\u786E\u8BA4").setMessage(message == null ? "" : message).setNegativeButton("\u53D6\u6D88", new JsConfirmClickListener(result, 1)).setPositiveButton("\u786E\u5B9A", new JsConfirmClickListener(result, 2)).setOnCancelListener(new JsCancelListener(result, 1)).show();
        return true;
    }

    /** Shows JavaScript prompt() with a single text field. */
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
        EditText input = new EditText(activity);
        input.setText(defaultValue == null ? "" : defaultValue);
        // Places the cursor after the default text.
        input.setSelection(input.getText().length());

        if (message == null) {
            message = "";
        }
        // When StringsKt.isBlank(message) holds, a fixed title is used instead of the message.
        new AlertDialog.Builder(activity)
                .setTitle(StringsKt.isBlank(message) ? "\u8F93\u5165" : message)
                .setView(input)
                .setNegativeButton("\u53D6\u6D88", new JsConfirmClickListener(result, 1))
                .setPositiveButton("\u786E\u5B9A", new PromptOkListener(result, input))
                .setOnCancelListener(new JsCancelListener(result, 2))
                .show();
        return true;
    }

    /** Updates the visible page title from the loaded OAuth document. */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        // A null title, or one for which StringsKt.isBlank holds, leaves the previous title on screen.
        if (title != null && !StringsKt.isBlank(title)) {
            activity.titleView.setText(title);
        }
    }
}
