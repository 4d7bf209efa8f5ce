// Stand-in for the webview_flutter plugin's WebChromeClientProxyApi: only the static bridge a bundled
// lambda-holder branch calls; without the plugin's Dart side the prompt result is left as it is.
package io.flutter.plugins.webviewflutter;

import android.webkit.JsPromptResult;

public class WebChromeClientProxyApi {
    public static class WebChromeClientImpl {
        public static Object j(WebChromeClientImpl impl, JsPromptResult result, ResultCompat value) {
            return null;
        }
    }
}
