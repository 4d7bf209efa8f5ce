// Stand-in for the phone's system WebView glue (the WebView package's support-library entry point, which
// androidx.webkit looks up by this name in the WebView's class loader). It reports the features
// WEB_MESSAGE_LISTENER and DOCUMENT_START_SCRIPT and keeps, per WebView, the message listeners and
// document-start scripts the app adds and removes; a page's message is delivered by postMessage.
package org.chromium.support_lib_glue;

import android.net.Uri;
import android.webkit.WebView;

import java.lang.reflect.InvocationHandler;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

public final class SupportLibReflectionUtil {
    private static final Map<WebView, Page> PAGES = new WeakHashMap<>();

    /** What the glue keeps for one WebView: listeners by name with their origin rules, and scripts. */
    public static final class Page {
        public final Map<String, String[]> listenerRules = new LinkedHashMap<>();
        final Map<String, InvocationHandler> listeners = new LinkedHashMap<>();
        public final List<String> scripts = new ArrayList<>();
    }

    private SupportLibReflectionUtil() {
    }

    /** Called by androidx.webkit through reflection: the provider factory of the WebView package. */
    public static InvocationHandler createWebViewProviderFactory() {
        return (proxy, method, args) -> {
            switch (method.getName()) {
                case "getSupportedFeatures": return new String[] {"WEB_MESSAGE_LISTENER", "DOCUMENT_START_SCRIPT:1"};
                case "createWebView": return provider((WebView) args[0]);
                default: return null;
            }
        };
    }

    private static InvocationHandler provider(WebView view) {
        Page page = page(view);
        return (proxy, method, args) -> {
            switch (method.getName()) {
                case "addWebMessageListener":
                    page.listenerRules.put((String) args[0], (String[]) args[1]);
                    page.listeners.put((String) args[0], (InvocationHandler) args[2]);
                    return null;
                case "removeWebMessageListener":
                    page.listenerRules.remove(args[0]);
                    page.listeners.remove(args[0]);
                    return null;
                case "addDocumentStartJavaScript":
                    String script = (String) args[0];
                    page.scripts.add(script);
                    return (InvocationHandler) (p, m, a) -> "remove".equals(m.getName()) ? page.scripts.remove(script) : null;
                default: return null;
            }
        };
    }

    /** The state kept for view. */
    public static synchronized Page page(WebView view) {
        return PAGES.computeIfAbsent(view, v -> new Page());
    }

    /**
     * The page in view posts text to the listener called name, from origin (scheme://host[:port]), in
     * its main frame or a sub-frame; what the app posts back goes to replies. False when no listener
     * of that name allows that origin.
     */
    public static boolean postMessage(WebView view, String name, String text, Uri origin, boolean mainFrame,
            Consumer<String> replies) throws Exception {
        Page page = page(view);
        String[] rules = page.listenerRules.get(name);
        String from = origin.getScheme() + "://" + origin.getHost() + (origin.getPort() > 0 ? ":" + origin.getPort() : "");
        if (rules == null || !(Arrays.asList(rules).contains("*") || Arrays.asList(rules).contains(from))) {
            return false;
        }
        InvocationHandler message = (p, m, a) -> "getData".equals(m.getName()) ? text
                : "getPorts".equals(m.getName()) ? new InvocationHandler[0] : null;
        Object[] peer = new Object[1];
        InvocationHandler reply = (p, m, a) -> {
            if ("getOrCreatePeer".equals(m.getName())) {
                if (peer[0] == null) {
                    peer[0] = ((Callable<?>) a[0]).call();
                }
                return peer[0];
            }
            if ("postMessage".equals(m.getName())) {
                replies.accept((String) a[0]);
            }
            return null;
        };
        BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessageListenerBoundaryInterface.class, page.listeners.get(name))
                .onPostMessage(view, message, Uri.parse(from), mainFrame, reply);
        return true;
    }
}
