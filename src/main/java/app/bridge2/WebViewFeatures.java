/*
 * Wraps the androidx WebViewFeature check: each constant holds the feature string that isSupported
 * passes to isFeatureSupported.
 */
package app.bridge2;

import androidx.webkit.WebViewFeature;

/** WebView features the bridge checks. */
public enum WebViewFeatures {
    ARRAY_BUFFER("WEB_MESSAGE_ARRAY_BUFFER");

    public final String name;

    WebViewFeatures(String name) {
        this.name = name;
    }

    public boolean isSupported() {
        return WebViewFeature.isFeatureSupported(name);
    }
}
