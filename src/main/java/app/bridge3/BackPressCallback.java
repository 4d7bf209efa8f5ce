package app.bridge3;

import androidx.activity.OnBackPressedCallback;

import com.evsarix.fursuittv.OAuthWebViewActivity;

/**
 * Activity-scoped back handler for the page visible in the OAuth WebView.
 *
 * @property activity OAuth activity whose WebView controls back navigation
 */
public final class BackPressCallback extends OnBackPressedCallback {
    public final OAuthWebViewActivity activity;

    public BackPressCallback(OAuthWebViewActivity activity) {
        // The callback is enabled from creation, so it receives back presses as soon as it is
        // registered.
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        // Back walks the WebView history first. The login is cancelled only when there is no page
        // to go back to.
        if (activity.webView != null && activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.cancelLogin();
        }
    }
}
