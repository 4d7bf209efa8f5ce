package host;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * The phone's WebView package, as far as androidx.webkit looks it up: its class loader holds the
 * support-library glue (stubs/org/chromium/support_lib_glue). Robolectric's own WebView factory has
 * no class loader. Named in robolectric.properties, so the tests and the console both have it.
 */
@Implements(WebView.class)
public class InstalledWebViewShadow extends ShadowWebView {
    @Implementation
    protected static ClassLoader getWebViewClassLoader() {
        return org.chromium.support_lib_glue.SupportLibReflectionUtil.class.getClassLoader();
    }
}
