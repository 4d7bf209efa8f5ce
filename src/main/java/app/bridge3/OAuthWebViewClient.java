/*
 * Routes page events and navigation for two WebView roles chosen by type. With type 0, the main
 * OAuth WebView, every started page and every navigation goes through the activity's
 * handleRedirect; started pages it does not take show the progress bar, and finished pages hide it
 * and may get the passkey script. Any other type treats its WebView as single-use: the first
 * started URL goes to handleUrlLoading, then the view is stopped and destroyed, and its
 * navigations also go to handleUrlLoading. A null URL is turned into an empty string throughout.
 */
package app.bridge3;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evsarix.fursuittv.OAuthWebViewActivity;

import androidx.webkit.WebViewFeature;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class OAuthWebViewClient extends WebViewClient {
   /**
    * 0 selects the main OAuth behaviour; any other value selects the single-use forwarding
    * behaviour.
    */
   public final int type;
   public final OAuthWebViewActivity activity;

   public OAuthWebViewClient(OAuthWebViewActivity activity, int type) {
      // The activity is held for the client's lifetime, and its fields are read when each event
      // fires rather than copied here.
      super();
      this.type = type;
      this.activity = activity;
   }

   @Override
   public void onPageFinished(WebView view, String url) {
      // Repeated finishes on the same page are harmless, because the injected script checks an
      // installed flag on window before doing anything.
      switch (this.type) {
         case 0: {
            OAuthWebViewActivity activity = this.activity;
            View progressBar = activity.progressBar;
            // progressBar is a late-initialized property; reading it before assignment throws
            // instead of yielding null.
            if (progressBar == null) {
               Intrinsics.throwUninitializedPropertyAccessException("progressBar");
               throw null;
            }

            // 8 is View.GONE.
            progressBar.setVisibility(8);
            // The script is needed only when native WebAuthn is off and the activity has a passkey
            // bridge.
            if (!activity.nativeWebAuthnEnabled && activity.passkeyBridge != null) {
               WebView webView = activity.webView;
               if (webView == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("webView");
                  throw null;
               }

               // without document-start scripts the passkey bridge is injected after each load
               if (!WebViewFeature.isFeatureSupported("DOCUMENT_START_SCRIPT")) {
                  // The script wraps navigator.credentials.get and create once per page. A call
                  // with publicKey options, except a conditional-mediation get, is serialized with
                  // binary fields as base64url and posted as JSON, with a requestId such as
                  // get_<ms>_3, to window.__webauthn_interface__, and its promise waits in a
                  // pending table. The bridge's onmessage reply settles the matching promise:
                  // success rebuilds a credential whose base64url fields become ArrayBuffers and
                  // gives it the platform prototypes, and failure rejects with a DOMException
                  // named by the reply. Calls without publicKey, or whose post throws, go to the
                  // page's original method.
                  webView.evaluateJavascript("(function() {\n  if (window.__fursuitPasskeyBridgeInstalled) return;\n  if (!window.navigator || !navigator.credentials) return;\n  var bridge = window.__webauthn_interface__;\n  if (!bridge || typeof bridge.postMessage !== 'function') return;\n  window.__fursuitPasskeyBridgeInstalled = true;\n\n  var originalGet = navigator.credentials.get ? navigator.credentials.get.bind(navigator.credentials) : null;\n  var originalCreate = navigator.credentials.create ? navigator.credentials.create.bind(navigator.credentials) : null;\n  var pending = {};\n  var counter = 0;\n\n  function nextRequestId(prefix) {\n    counter += 1;\n    return prefix + '_' + Date.now() + '_' + counter;\n  }\n\n  function toUint8Array(value) {\n    if (value instanceof Uint8Array) return value;\n    if (value instanceof ArrayBuffer) return new Uint8Array(value);\n    if (ArrayBuffer.isView(value)) return new Uint8Array(value.buffer, value.byteOffset, value.byteLength);\n    return null;\n  }\n\n  function bufferToBase64Url(value) {\n    var bytes = toUint8Array(value);\n    if (!bytes) return value;\n    var binary = '';\n    for (var i = 0; i < bytes.byteLength; i += 1) {\n      binary += String.fromCharCode(bytes[i]);\n    }\n    return btoa(binary).replace(/\\+/g, '-').replace(/\\//g, '_').replace(/=+$/g, '');\n  }\n\n  function base64UrlToBuffer(value) {\n    if (typeof value !== 'string' || value.length === 0) {\n      return new ArrayBuffer(0);\n    }\n    var normalized = value.replace(/-/g, '+').replace(/_/g, '/');\n    while (normalized.length % 4 !== 0) {\n      normalized += '=';\n    }\n    var binary = atob(normalized);\n    var bytes = new Uint8Array(binary.length);\n    for (var i = 0; i < binary.length; i += 1) {\n      bytes[i] = binary.charCodeAt(i);\n    }\n    return bytes.buffer;\n  }\n\n  function makeSerializable(value) {\n    if (value === null || value === undefined) return value;\n    if (typeof value === 'function') return undefined;\n    if (typeof value === 'string' || typeof value === 'number' || typeof value === 'boolean') {\n      return value;\n    }\n    if (value instanceof ArrayBuffer || ArrayBuffer.isView(value)) {\n      return bufferToBase64Url(value);\n    }\n    if (Array.isArray(value)) {\n      return value.map(makeSerializable);\n    }\n    if (typeof value === 'object') {\n      var result = {};\n      Object.keys(value).forEach(function(key) {\n        var serialized = makeSerializable(value[key]);\n        if (serialized !== undefined) {\n          result[key] = serialized;\n        }\n      });\n      return result;\n    }\n    return value;\n  }\n\n  function attachPrototype(target, ctorName) {\n    try {\n      var ctor = window[ctorName];\n      if (ctor && ctor.prototype) {\n        Object.setPrototypeOf(target, ctor.prototype);\n      }\n    } catch (e) {}\n  }\n\n  function hydrateCredential(responseJson, kind) {\n    var parsed = typeof responseJson === 'string' ? JSON.parse(responseJson) : responseJson;\n    var responseData = parsed.response || {};\n    var response = {};\n\n    ['clientDataJSON', 'attestationObject', 'authenticatorData', 'signature', 'userHandle', 'publicKey'].forEach(function(key) {\n      if (typeof responseData[key] === 'string') {\n        response[key] = base64UrlToBuffer(responseData[key]);\n      }\n    });\n\n    if (Array.isArray(responseData.transports)) {\n      response.getTransports = function() {\n        return responseData.transports.slice();\n      };\n    }\n    if (typeof responseData.publicKeyAlgorithm === 'number') {\n      response.publicKeyAlgorithm = responseData.publicKeyAlgorithm;\n    }\n    response.toJSON = function() {\n      return parsed.response || {};\n    };\n\n    attachPrototype(\n      response,\n      kind === 'create' ? 'AuthenticatorAttestationResponse' : 'AuthenticatorAssertionResponse'\n    );\n\n    var credential = {\n      id: parsed.id,\n      type: parsed.type || 'public-key',\n      rawId: typeof parsed.rawId === 'string' ? base64UrlToBuffer(parsed.rawId) : new ArrayBuffer(0),\n      authenticatorAttachment: parsed.authenticatorAttachment || null,\n      response: response,\n      toJSON: function() {\n        return parsed;\n      },\n      getClientExtensionResults: function() {\n        return parsed.clientExtensionResults || {};\n      }\n    };\n\n    attachPrototype(credential, 'PublicKeyCredential');\n    return credential;\n  }\n\n  function makeDomException(message, name) {\n    try {\n      return new DOMException(message, name);\n    } catch (error) {\n      var fallback = new Error(message);\n      fallback.name = name || 'Error';\n      return fallback;\n    }\n  }\n\n  bridge.onmessage = function(event) {\n    var message = null;\n    try {\n      message = JSON.parse(event.data);\n    } catch (error) {\n      return;\n    }\n    if (!message || !message.requestId) return;\n    var handler = pending[message.requestId];\n    if (!handler) return;\n    delete pending[message.requestId];\n\n    if (message.success) {\n      try {\n        handler.resolve(hydrateCredential(message.responseJson, message.kind));\n      } catch (error) {\n        handler.reject(makeDomException(error && error.message ? error.message : 'Passkey \u54cd\u5e94\u89e3\u6790\u5931\u8d25', 'UnknownError'));\n      }\n      return;\n    }\n\n    var errorName = 'UnknownError';\n    var errorMessage = 'Passkey \u8bf7\u6c42\u5931\u8d25';\n    if (message.error && typeof message.error === 'object') {\n      if (typeof message.error.name === 'string' && message.error.name.length > 0) {\n        errorName = message.error.name;\n      }\n      if (typeof message.error.message === 'string' && message.error.message.length > 0) {\n        errorMessage = message.error.message;\n      }\n    }\n    handler.reject(makeDomException(errorMessage, errorName));\n  };\n\n  function sendToNative(kind, publicKey, fallback, fallbackOptions) {\n    if (!publicKey) {\n      if (fallback) return fallback(fallbackOptions);\n      return Promise.reject(makeDomException('\u7f3a\u5c11 publicKey \u8bf7\u6c42\u53c2\u6570', 'SyntaxError'));\n    }\n\n    var requestId = nextRequestId(kind);\n    var requestJson = JSON.stringify(makeSerializable(publicKey));\n    var payload = JSON.stringify({\n      requestId: requestId,\n      type: kind,\n      requestJson: requestJson\n    });\n\n    return new Promise(function(resolve, reject) {\n      pending[requestId] = { resolve: resolve, reject: reject };\n      try {\n        bridge.postMessage(payload);\n      } catch (error) {\n        delete pending[requestId];\n        if (fallback) {\n          Promise.resolve(fallback(fallbackOptions)).then(resolve).catch(reject);\n        } else {\n          reject(makeDomException(error && error.message ? error.message : '\u65e0\u6cd5\u8c03\u7528 Android Passkey \u6865\u63a5', 'NotSupportedError'));\n        }\n      }\n    });\n  }\n\n  navigator.credentials.get = function(options) {\n    if (!options || !options.publicKey) {\n      return originalGet ? originalGet(options) : Promise.reject(makeDomException('\u7f3a\u5c11 publicKey \u8bf7\u6c42\u53c2\u6570', 'SyntaxError'));\n    }\n    if (options.mediation === 'conditional') {\n      return originalGet ? originalGet(options) : Promise.reject(makeDomException('\u5f53\u524d WebView \u4e0d\u652f\u6301 conditional mediation', 'NotSupportedError'));\n    }\n    return sendToNative('get', options.publicKey, originalGet, options);\n  };\n\n  navigator.credentials.create = function(options) {\n    if (!options || !options.publicKey) {\n      return originalCreate ? originalCreate(options) : Promise.reject(makeDomException('\u7f3a\u5c11 publicKey \u8bf7\u6c42\u53c2\u6570', 'SyntaxError'));\n    }\n    return sendToNative('create', options.publicKey, originalCreate, options);\n  };\n})();", null);
               }
            }
            return;
         }
         default:
            // Other types keep the default WebViewClient behaviour on finish.
            super.onPageFinished(view, url);
            return;
      }
   }

   @Override
   public final void onPageStarted(WebView view, String url, Bitmap favicon) {
      int type = this.type;
      OAuthWebViewActivity activity = this.activity;
      switch (type) {
         // The started URL is checked again with handleRedirect, so a URL already passed to it
         // during the override can reach it a second time when the load goes ahead.
         case 0: {
            String currentUrl = url == null ? "" : url;
            int flags = OAuthWebViewActivity.NO_FLAGS;
            // A URL that handleRedirect does not take shows the progress bar, 0 being
            // View.VISIBLE; a taken one leaves the bar as it was.
            if (!activity.handleRedirect(currentUrl)) {
               View progressBar = activity.progressBar;
               if (progressBar == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                  throw null;
               }

               progressBar.setVisibility(0);
            }
            return;
         }
         default:
            // Null becomes empty, which the blank check below then filters out.
            if (url == null) {
               url = "";
            }

            // about:blank and URLs for which StringsKt.isBlank returns true are not forwarded.
            if (!StringsKt.isBlank(url) && !url.equals("about:blank")) {
               // The boolean result of handleUrlLoading is ignored here.
               OAuthWebViewActivity.handleUrlLoading(activity, url);
            }

            // this view only forwards the URL and is discarded afterwards
            if (view != null) {
               // Any throwable from stopLoading is swallowed so that destroy still runs.
               try {
                  view.stopLoading();
               } catch (Throwable ignored) {
               }
            }

            if (view != null) {
               // After destroy the view must not be touched again, so this runs last.
               view.destroy();
            }
            return;
      }
   }

   /**
    * Receives navigations as a WebResourceRequest; returning true stops the WebView from loading
    * the URL itself.
    */
   @Override
   public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
      int type = this.type;
      // Used when the request or its URL is null, so the handlers always get a non-null string.
      String fallback = "";
      String requestUrl = null;
      OAuthWebViewActivity activity = this.activity;
      switch (type) {
         case 0: {
            if (request != null) {
               Uri uri = request.getUrl();
               if (uri != null) {
                  requestUrl = uri.toString();
               }
            }

            String target = requestUrl != null ? requestUrl : fallback;
            int flags = OAuthWebViewActivity.NO_FLAGS;
            // The result of handleRedirect becomes the override result directly, so a URL it takes
            // is not loaded by the WebView.
            return activity.handleRedirect(target);
         }
         default:
            if (request != null) {
               Uri uri = request.getUrl();
               if (uri != null) {
                  requestUrl = uri.toString();
               }
            }

            // The forwarding type lets handleUrlLoading decide in the same way.
            return OAuthWebViewActivity.handleUrlLoading(activity, requestUrl != null ? requestUrl : fallback);
      }
   }

   /**
    * String overload for WebView versions that do not call the request overload; it routes URLs by
    * type in the same way.
    */
   @Override
   public final boolean shouldOverrideUrlLoading(WebView view, String url) {
      int type = this.type;
      OAuthWebViewActivity activity = this.activity;
      switch (type) {
         case 0: {
            String target = url == null ? "" : url;
            int flags = OAuthWebViewActivity.NO_FLAGS;
            return activity.handleRedirect(target);
         }
         default:
            // A null URL is forwarded here as an empty string, unlike onPageStarted, which filters
            // blank URLs out.
            return OAuthWebViewActivity.handleUrlLoading(activity, url == null ? "" : url);
      }
   }
}
