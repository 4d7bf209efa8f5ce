/*
 * Declares the entry points a WebView provider offers the support library: a provider for each
 * WebView, static helpers, a converter from framework objects to compat objects, and the names of
 * the features it supports.
 */
package webkit;

import android.webkit.WebView;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

/** The WebView provider's support-library entry points. */
public interface Bridge {
    WebViewProviderBoundaryInterface createWebView(WebView webView);

    StaticsBoundaryInterface getStatics();

    WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter();

    String[] getFeatures();
}
