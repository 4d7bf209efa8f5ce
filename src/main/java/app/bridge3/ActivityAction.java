/*
 * Runs one of three actions on an OAuthWebViewActivity, picked by the index fixed at construction,
 * so one Function0 class can serve as several different callbacks.
 */
package app.bridge3;

import android.webkit.WebView;

import com.evsarix.fursuittv.OAuthWebViewActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActivityAction implements Function0 {
    public ActivityAction(OAuthWebViewActivity activity, int i) {
        this.index=i;
        this.activity = activity;
    }
    public final int index;
    public final OAuthWebViewActivity activity;
    @Override
    public final Object invoke() {
        // Index 0 returns a new LayoutWatcher for the activity. Index 1 cancels the login. Any
        // other value reloads the web view, or does nothing when it is null. The last two return
        // Unit.
        switch(index){
            case 0:
                int NO_FLAGS=OAuthWebViewActivity.NO_FLAGS;
                return new LayoutWatcher(activity);
            case 1:
               int NO_FLAGS1=OAuthWebViewActivity.NO_FLAGS;
                 activity.cancelLogin();
                return Unit.INSTANCE;
            default:
                WebView webView=activity.webView;
                if (webView != null) {
                    webView.reload();
                }
                return Unit.INSTANCE;
        }
    }
}
