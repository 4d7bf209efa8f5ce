/*
 * Runs an OAuth authorization page inside a WebView and hands the resulting authorization code
 * back to the caller as an activity result. onCreate reads the auth URL, redirect URI and display
 * extras from the launching intent, builds a toolbar, progress bar and WebView in code, configures
 * settings and cookies, and then either enables the WebView's native WebAuthn or installs a
 * JavaScript passkey bridge limited to the auth URL's origin. handleUrlLoading and handleRedirect
 * sort URLs into web pages, the redirect callback, and other schemes handed to the system; the
 * callback's code, state or error ends the activity. The loginFinished flag is shared by
 * cancelLogin, finishWithError and handleRedirect, so the first recorded outcome is the one kept.
 * onDestroy detaches the bridge, cancels pending passkey requests and destroys the WebView.
 */
package com.evsarix.fursuittv;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;
import androidx.webkit.internal.ApiFeature;
import androidx.webkit.internal.WebViewFeatureInternal;
import androidx.webkit.internal.WebViewGlueCommunicator;

import holder.Holder;

import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.chromium.support_lib_boundary.ScriptHandlerBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

import passkey.CredentialManagerHandler;
import passkey.PasskeyBridge;

import app.bridge2.BridgeAdapter;

import app.imaging.ActionTask;

import app.bridge3.ActionClickListener;
import app.bridge3.ActivityAction;
import app.bridge3.BackPressCallback;
import app.bridge3.LayoutListener;
import app.bridge3.LayoutWatcher;
import app.bridge3.OAuthChromeClient;
import app.bridge3.OAuthInsetsListener;
import app.bridge3.OAuthWebViewClient;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * ComponentActivity supplies the OnBackPressedDispatcher used at the end of onCreate; all views
 * are built in code, with no layout resource.
 */
public final class OAuthWebViewActivity extends ComponentActivity {
   public static final int NO_FLAGS = 0;
   /**
    * Assigned in onCreate only after the required extras pass; it stays null when onCreate returns
    * early, which is why onDestroy checks it before any teardown.
    */
   public WebView webView;
   public ProgressBar progressBar;
   public TextView titleView;
   /**
    * Created in onCreate before the WebView settings; its pending map of CancellationSignal
    * objects is drained in onDestroy.
    */
   public CredentialManagerHandler credentialManagerHandler;
   /**
    * Set only on the JavaScript bridge path, when native WebAuthn is not enabled and a usable
    * origin was found; otherwise null, so onDestroy skips bridge teardown.
    */
   public PasskeyBridge passkeyBridge;
   /**
    * True only when the WebView reports support level 1 after that level was set; while false,
    * onCreate tries the JavaScript bridge instead.
    */
   public boolean nativeWebAuthnEnabled;
   /**
    * Set by the first of cancelLogin, finishWithError or a successful callback; later calls see it
    * and only finish, so the first result passed to setResult is kept.
    */
   public boolean loginFinished;
   /**
    * Default toolbar title, replaced in onCreate by a nonblank "title" extra.
    */
   public String title = "登录";
   public String authUrl = "";
   public String redirectUri = "";
   public String userAgentSuffix = "";
   /**
    * Sent as the Accept-Language header on the first page load; a blank or missing
    * "accept_language" extra keeps this default.
    */
   public String acceptLanguage = "zh-CN,zh;q=0.9,en;q=0.8";
   /**
    * Lazily built from ActivityAction(this, 0); onCreate reads the value as a LayoutWatcher, so
    * the first getValue call there creates it.
    */
   public final Lazy insetsListener;

   public OAuthWebViewActivity() {
      // The factory is bound to this activity, but the lazy wrapper does not run it until the
      // first getValue call.
      ActivityAction factory = new ActivityAction(this, 0);
      this.insetsListener = LazyKt.lazy(factory);
   }

   // Returns true when the URL is handled here instead of being loaded by the WebView itself.
   public static final boolean handleUrlLoading(OAuthWebViewActivity activity, String url) {
      boolean blank = StringsKt.isBlank(url);
      boolean handled = true;
      // Blank URLs and about:blank skip both branches and are reported as handled (true), so
      // nothing is loaded for them.
      if (!blank && !url.equals("about:blank")) {
         Uri uri = null;
         try {
            uri = Uri.parse(url);
         } catch (Throwable e) {
         }

         // A URL that fails to parse leaves uri null and also falls through to true.
         if (uri != null) {
            // http and https pages with a host are posted as an ActionTask to the WebView's
            // message queue rather than handled inline, and the method still returns true for
            // them.
            if (isWebUrl(uri)) {
               View view = activity.webView;
               view.post(new ActionTask(activity, url, 25));
            } else {
               // Every other scheme, for example a custom-scheme redirect URI, goes to
               // handleRedirect, whose return value becomes this method's result.
               handled = activity.handleRedirect(url);
            }
         }
      }

      return handled;
   }

   public static boolean isWebUrl(Uri uri) {
      String scheme = uri.getScheme();
      String lowerScheme;
      if (scheme != null) {
         Locale locale = Locale.US;
         lowerScheme = scheme.toLowerCase(locale);
      } else {
         lowerScheme = null;
      }

      if (lowerScheme == null) {
         lowerScheme = "";
      }

      if (lowerScheme.equals("about")) {
         return uri.toString().equals("about:blank");
      }

      if (lowerScheme.equals("https") || lowerScheme.equals("http")) {
         String host = uri.getHost();
         if (host != null && !StringsKt.isBlank(host)) {
            return true;
         }
      }

      return false;
   }

   /**
    * Produces the path form used when comparing the redirect URI with a candidate URL: null or
    * empty becomes "/", and one trailing slash is dropped unless the path is just "/". For example
    * "/cb/" gives "/cb", "/" stays "/", and "/cb//" gives "/cb/".
    */
   public static String normalizePath(String path) {
      if (path == null) {
         path = "";
      }

      if (path.length() == 0) {
         return "/";
      }

      return StringsKt.endsWith(path, "/", false) && path.length() > 1 ? StringsKt.dropLast(path, 1) : path;
   }

   /**
    * Builds a 40dp square icon button with a transparent background and a white tint (-1 is opaque
    * white as a color int), wiring the given Function0 through ActionClickListener.
    */
   public final ImageButton createToolbarButton(int iconRes, String description, Function0 action) {
      ImageButton button = new ImageButton(this);
      button.setImageResource(iconRes);
      button.setBackgroundColor(0);
      button.setColorFilter(-1);
      button.setContentDescription(description);
      button.setLayoutParams(new LinearLayout.LayoutParams(this.dpToPx(40), this.dpToPx(40)));
      button.setOnClickListener(new ActionClickListener(action));
      return button;
   }

   /**
    * Each store is wiped in its own try block, so a failure in cookies, WebStorage or the WebView
    * cache only logs a warning and does not skip the rest. It runs before the first page load in
    * onCreate and again after a successful callback.
    */
   public final void clearWebData() {
      try {
         // With a null callback the cookies are removed without a completion notification; flush
         // then asks the cookie store to write the change out.
         CookieManager.getInstance().removeAllCookies(null);
         CookieManager.getInstance().flush();
      } catch (Throwable e) {
         Log.w("OAuthWebViewActivity", "⚠️ 清理 Cookie 失败: " + e.getMessage());
      }

      try {
         WebStorage.getInstance().deleteAllData();
      } catch (Throwable e) {
         Log.w("OAuthWebViewActivity", "⚠️ 清理 WebStorage 失败: " + e.getMessage());
      }

      try {
         // Uses the webView field, so it relies on onCreate having created the view;
         // clearCache(true) also removes disk-cached files.
         this.webView.clearCache(true);
         this.webView.clearHistory();
      } catch (Throwable e) {
         Log.w("OAuthWebViewActivity", "⚠️ 清理 WebView 缓存失败: " + e.getMessage());
      }
   }

   /**
    * Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the value is scaled by display density and
    * truncated by the int cast; at density 2.75, 8dp gives 22px and 40dp gives 110px.
    */
   public final int dpToPx(int dp) {
      return (int)TypedValue.applyDimension(1, dp, this.getResources().getDisplayMetrics());
   }

   /**
    * Reports RESULT_CANCELED (0) with status "cancel" only if no outcome was recorded yet;
    * otherwise it just closes and leaves the earlier result in place.
    */
   public final void cancelLogin() {
      if (this.loginFinished) {
         this.finish();
         return;
      }

      this.loginFinished = true;
      this.setResult(0, (new Intent()).putExtra("status", "cancel"));
      this.finish();
   }

   /**
    * Same guard as cancelLogin: the first call records RESULT_CANCELED with status "error" and the
    * message under "error", and later calls only finish.
    */
   public final void finishWithError(String error) {
      if (this.loginFinished) {
         this.finish();
         return;
      }

      this.loginFinished = true;
      this.setResult(0, (new Intent()).putExtra("status", "error").putExtra("error", error));
      this.finish();
   }

   // Returns true when the URL is the OAuth callback or is opened outside the WebView.
   public final boolean handleRedirect(String url) {
      // Blank input returns false, so the caller treats it as not handled.
      if (StringsKt.isBlank(url)) {
         return false;
      }

      // Matching uses the trimmed URL, while the callback's query values are read later from the
      // untrimmed url.
      String trimmed = StringsKt.trim(url).toString();
      Uri externalUri = null;
      notRedirect: {
         if (trimmed.length() != 0) {
            if (!StringsKt.startsWith(trimmed, this.redirectUri, false)) {
               Uri redirect = null;
               try {
                  redirect = Uri.parse(this.redirectUri);
               } catch (Throwable e) {
               }

               if (redirect == null) {
                  break notRedirect;
               }

               Uri target = null;
               try {
                  target = Uri.parse(trimmed);
               } catch (Throwable e) {
               }

               if (target == null
                  || !Intrinsics.areEqual(target.getScheme(), redirect.getScheme())
                  || !Intrinsics.areEqual(target.getHost(), redirect.getHost())
                  || !normalizePath(target.getPath()).equals(normalizePath(redirect.getPath()))) {
                  break notRedirect;
               }
            }

            // Once an outcome is recorded, repeated callback loads are swallowed and reported as
            // handled, so the WebView does not navigate to the redirect URI.
            if (this.loginFinished) {
               return true;
            }

            Uri callback = null;
            try {
               callback = Uri.parse(url);
            } catch (Throwable e) {
            }

            // A callback that fails to parse ends the login with an error result instead of
            // leaving the page open.
            if (callback == null) {
               this.finishWithError("登录回调无效");
               return true;
            }

            String errorParam = callback.getQueryParameter("error");
            String error;
            if (errorParam != null) {
               error = StringsKt.trim(errorParam).toString();
            } else {
               error = null;
            }

            if (error == null) {
               error = "";
            }

            // An error parameter that is nonblank after trimming wins over any code present, so
            // "?error=access_denied&code=x" ends as an error carrying "access_denied".
            if (error.length() > 0) {
               this.finishWithError(error);
               return true;
            }

            String codeParam = callback.getQueryParameter("code");
            String code = null;
            if (codeParam != null) {
               code = StringsKt.trim(codeParam).toString();
            }

            if (code == null) {
               code = "";
            }

            // A missing or whitespace-only code is treated as a failed login.
            if (code.length() == 0) {
               this.finishWithError("登录回调缺少授权码");
               return true;
            }

            // The trimmed code goes in "code"; state is passed as read, without trimming and as ""
            // when absent, for the caller to check.
            Intent intent = (new Intent()).putExtra("status", "success").putExtra("code", code);
            String state = callback.getQueryParameter("state");
            Intent result = intent.putExtra("state", state != null ? state : "");
            // Cookies and storage are wiped before finishing, so the next login starts without
            // this session; loginFinished is then set and RESULT_OK (-1) is reported.
            this.clearWebData();
            this.loginFinished = true;
            this.setResult(-1, result);
            this.finish();
            return true;
         }
      }

      // Reached only for URLs that are not the callback.
      try {
         externalUri = Uri.parse(url);
      } catch (Throwable e) {
      }

      if (externalUri != null) {
         // Web URLs return false so that the WebView loads them itself.
         if (isWebUrl(externalUri)) {
            return false;
         }

         // Other schemes are offered to the system with ACTION_VIEW only if some activity resolves
         // the intent. Unresolvable ones, and any failure, are dropped after at most a log line,
         // and the method still returns true so the WebView does not try to load them.
         try {
            Intent intent = new Intent("android.intent.action.VIEW", externalUri);
            if (intent.resolveActivity(this.getPackageManager()) != null) {
               this.startActivity(intent);
            }
         } catch (Throwable e) {
            Log.w("OAuthWebViewActivity", "⚠️ 外部打开链接失败: " + url + ", " + e.getMessage());
         }
      }

      // Also covers a URL that failed to parse.
      return true;
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The window draws edge to edge, with a transparent status bar; the toolbar's spacing around
      // system bars is left to the insets listener installed below.
      WindowCompat.setDecorFitsSystemWindows(this.getWindow(), false);
      this.getWindow().setSoftInputMode(48);
      this.getWindow().setStatusBarColor(0);
      this.getWindow().setNavigationBarColor(Color.parseColor("#0A0D14"));
      // Every extra is trimmed. auth_url, redirect_uri and user_agent_suffix fall back to "",
      // while title and accept_language fall back to their defaults when blank.
      String extra = this.getIntent().getStringExtra("auth_url");
      String value;
      if (extra != null) {
         value = StringsKt.trim(extra).toString();
      } else {
         value = null;
      }

      this.authUrl = value == null ? "" : value;
      extra = this.getIntent().getStringExtra("redirect_uri");
      if (extra != null) {
         value = StringsKt.trim(extra).toString();
      } else {
         value = null;
      }

      this.redirectUri = value == null ? "" : value;
      extra = this.getIntent().getStringExtra("title");
      if (extra != null) {
         value = StringsKt.trim(extra).toString();
      } else {
         value = null;
      }

      if (value == null) {
         value = "";
      }

      this.title = StringsKt.isBlank(value) ? "登录" : value;
      extra = this.getIntent().getStringExtra("user_agent_suffix");
      if (extra != null) {
         value = StringsKt.trim(extra).toString();
      } else {
         value = null;
      }

      this.userAgentSuffix = value == null ? "" : value;
      extra = this.getIntent().getStringExtra("accept_language");
      if (extra != null) {
         value = StringsKt.trim(extra).toString();
      } else {
         value = null;
      }

      if (value == null) {
         value = "";
      }

      this.acceptLanguage = StringsKt.isBlank(value) ? "zh-CN,zh;q=0.9,en;q=0.8" : value;
      // Both URLs are required. Returning here skips building the views, so webView stays null and
      // onDestroy skips its teardown.
      if (StringsKt.isBlank(this.authUrl) || StringsKt.isBlank(this.redirectUri)) {
         this.finishWithError("缺少登录参数");
         return;
      }

      // The layout is a vertical column holding the toolbar, a hidden progress bar and the
      // WebView, which fills the remaining height through a zero height and weight 1.
      LinearLayout root = new LinearLayout(this);
      boolean nativeSupported = true;
      root.setOrientation(1);
      root.setBackgroundColor(Color.parseColor("#0A0D14"));
      LinearLayout toolbar = new LinearLayout(this);
      toolbar.setOrientation(0);
      toolbar.setGravity(16);
      toolbar.setBackgroundColor(Color.parseColor("#141821"));
      toolbar.setPadding(this.dpToPx(8), this.dpToPx(8), this.dpToPx(8), this.dpToPx(8));
      toolbar.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
      // The close button goes on the left, the title is stretched between the buttons by weight 1,
      // and the refresh button goes on the right; each button wraps this activity in an
      // ActivityAction with its own code.
      toolbar.addView(this.createToolbarButton(android.R.drawable.ic_menu_close_clear_cancel, "关闭", new ActivityAction(this, 1)));
      TextView titleText = new TextView(this);
      titleText.setText(this.title);
      titleText.setGravity(17);
      titleText.setTextColor(-1);
      titleText.setTextSize(2, 18.0F);
      titleText.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0F));
      this.titleView = titleText;
      toolbar.addView(titleText);
      toolbar.addView(this.createToolbarButton(android.R.drawable.ic_popup_sync, "刷新", new ActivityAction(this, 2)));
      ProgressBar bar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
      bar.setMax(100);
      bar.setProgress(0);
      // The bar starts GONE (8), with a range of 0 to 100 and a tint set from a fixed color.
      bar.setVisibility(8);
      bar.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#D9B96E")));
      this.progressBar = bar;
      WebView view = new WebView(this);
      view.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0F));
      view.setBackgroundColor(Color.parseColor("#0A0D14"));
      this.webView = view;
      root.addView(toolbar);
      root.addView(this.progressBar);
      root.addView(this.webView);
      this.setContentView(root);
      int paddingHorizontal = this.dpToPx(8);
      int paddingVertical = this.dpToPx(8);
      // The listener receives the toolbar and its 8dp base paddings; requestApplyInsets asks for
      // an insets pass so the listener runs against the new root.
      OAuthInsetsListener insets = new OAuthInsetsListener(this, toolbar, paddingHorizontal, paddingVertical);
      ViewCompat.setOnApplyWindowInsetsListener(root, insets);
      root.requestApplyInsets();

      // Start watching global layout changes on the content view (or the decor view as a fallback).
      LayoutWatcher watcher = (LayoutWatcher)this.insetsListener.getValue();
      watcher.pending = true;
      LayoutListener layoutListener = watcher.layoutListener;
      Activity hostActivity = watcher.activity;
      View content = hostActivity.findViewById(android.R.id.content);
      if (content == null) {
         content = hostActivity.getWindow().getDecorView();
      }

      View observed = watcher.view;
      // If the watcher already observes a different view, its listener is removed from that view's
      // observer before it is added to content, so it is registered on at most one view; when it
      // already observes content, nothing is added again.
      if (observed != content) {
         if (observed != null) {
            ViewTreeObserver observer = observed.getViewTreeObserver();
            if (observer != null) {
               observer.removeOnGlobalLayoutListener(layoutListener);
            }
         }

         watcher.view = content;
         content.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
      }

      // Layout passes are scheduled only after the listener is attached, and then content asks for
      // a fresh insets pass.
      watcher.scheduleLayoutPasses();
      content.requestApplyInsets();
      // Must exist before the bridge setup below, which stores it in PasskeyBridge.
      this.credentialManagerHandler = new CredentialManagerHandler(this);
      WebSettings settings = this.webView.getSettings();
      settings.setJavaScriptEnabled(true);
      settings.setDomStorageEnabled(true);
      settings.setDatabaseEnabled(true);
      settings.setLoadsImagesAutomatically(true);
      settings.setUseWideViewPort(true);
      settings.setLoadWithOverviewMode(true);
      settings.setDisplayZoomControls(false);
      settings.setBuiltInZoomControls(false);
      settings.setSupportZoom(false);
      // Pages may request new windows, including from script without a user gesture; the chrome
      // client set below receives those requests.
      settings.setSupportMultipleWindows(true);
      settings.setJavaScriptCanOpenWindowsAutomatically(true);
      settings.setMediaPlaybackRequiresUserGesture(false);
      // -1 is WebSettings.LOAD_DEFAULT.
      settings.setCacheMode(-1);
      // 1 is View.IMPORTANT_FOR_AUTOFILL_YES, which exposes the WebView's form fields to autofill.
      this.webView.setImportantForAutofill(1);
      String userAgent = settings.getUserAgentString();
      String currentUserAgent;
      if (userAgent != null) {
         currentUserAgent = StringsKt.trim(userAgent).toString();
      } else {
         currentUserAgent = null;
      }

      if (currentUserAgent == null) {
         currentUserAgent = "";
      }

      // The suffix is appended once. With a default agent "UA-X" and suffix "AppTag", the result
      // is "UA-X AppTag". If the agent already contains "AppTag" (case-sensitive), it is left
      // alone, and if the agent is blank, the suffix becomes the whole string.
      if (!StringsKt.isBlank(this.userAgentSuffix) && !StringsKt.contains(currentUserAgent, this.userAgentSuffix, false)) {
         settings.setUserAgentString(StringsKt.isBlank(currentUserAgent) ? this.userAgentSuffix : currentUserAgent + " " + this.userAgentSuffix);
      }

      CookieManager cookieManager = CookieManager.getInstance();
      cookieManager.setAcceptCookie(true);
      // Third-party cookies are accepted for this WebView in addition to first-party ones.
      cookieManager.setAcceptThirdPartyCookies(this.webView, true);
      // Native WebAuthn is set to support level 1 and then read back, and it counts as enabled
      // only if the WebView keeps that level. The internal isSupported checks throw
      // UnsupportedOperationException if the internal feature table disagrees with the public
      // check.
      if (WebViewFeature.isFeatureSupported("WEB_AUTHENTICATION")) {
         ApiFeature webAuthnFeature = WebViewFeatureInternal.WEB_AUTHENTICATION;
         if (!webAuthnFeature.isSupported()) {
            throw WebViewFeatureInternal.getUnsupportedOperationException();
         }

         WebSettingsCompat.setWebAuthenticationSupport(settings, 1);
         if (!webAuthnFeature.isSupported()) {
            throw WebViewFeatureInternal.getUnsupportedOperationException();
         }

         if (WebSettingsCompat.getWebAuthenticationSupport(settings) != 1) {
            nativeSupported = false;
         }

         this.nativeWebAuthnEnabled = nativeSupported;
         if (nativeSupported) {
            Log.i("OAuthWebViewActivity", "✅ Android WebView 已启用原生 WebAuthn/Passkey 支持");
         } else {
            Log.w("OAuthWebViewActivity", "⚠️ WebView 未能保持原生 WebAuthn 支持，将退回 Passkey JS 桥接");
         }
      } else {
         this.nativeWebAuthnEnabled = false;
         Log.w("OAuthWebViewActivity", "⚠️ 当前 WebView 内核不支持 WEB_AUTHENTICATION，Passkey 可能不可用");
      }

      // The JavaScript bridge is used only without native WebAuthn, because its script replaces
      // navigator.credentials and would override the WebView's own implementation.
      if (!this.nativeWebAuthnEnabled) {
         if (!WebViewFeature.isFeatureSupported("WEB_MESSAGE_LISTENER")) {
            Log.w("OAuthWebViewActivity", "⚠️ 当前 WebView 不支持 WEB_MESSAGE_LISTENER，跳过 Passkey JS 桥接");
         } else {
            Uri authUri = null;
            try {
               authUri = Uri.parse(this.authUrl);
            } catch (Throwable e) {
            }

            String origin;
            if (authUri != null) {
               String scheme = authUri.getScheme();
               String lowerScheme;
               if (scheme != null) {
                  Locale locale = Locale.US;
                  lowerScheme = scheme.toLowerCase(locale);
               } else {
                  lowerScheme = null;
               }

               if (lowerScheme == null) {
                  lowerScheme = "";
               }

               String rawHost = authUri.getHost();
               String host;
               if (rawHost != null) {
                  host = StringsKt.trim(rawHost).toString();
               } else {
                  host = null;
               }

               if (host == null) {
                  host = "";
               }

               if (lowerScheme.length() != 0 && host.length() != 0) {
                  if (authUri.getPort() > 0) {
                     origin = lowerScheme + "://" + host + ":" + authUri.getPort();
                  } else {
                     origin = lowerScheme + "://" + host;
                  }
               } else {
                  origin = null;
               }
            } else {
               origin = null;
            }

            if (origin == null) {
               Log.w("OAuthWebViewActivity", "⚠️ OAuth 地址无法解析 origin，跳过 Passkey JS 桥接: " + this.authUrl);
            } else {
               CredentialManagerHandler handler = this.credentialManagerHandler;
               // The bridge gets the credential handler now; its scriptHandler slot is filled only
               // if the document-start script is registered.
               PasskeyBridge bridge = new PasskeyBridge(0);
               bridge.handler = handler;
               WebView target = this.webView;
               // The message-listener feature is checked again just before it is used.
               if (!WebViewFeature.isFeatureSupported("WEB_MESSAGE_LISTENER")) {
                  Log.w("OAuthWebViewActivity", "⚠️ 当前 WebView 不支持 WEB_MESSAGE_LISTENER，无法启用 Passkey JS 桥接");
               } else {
                  Set allowedOrigins = SetsKt.setOf(origin);
                  if (!WebViewFeatureInternal.WEB_MESSAGE_LISTENER.isSupported()) {
                     throw WebViewFeatureInternal.getUnsupportedOperationException();
                  }

                  // The listener is attached through the WebView's support-library provider under
                  // the name __webauthn_interface__, which the page script reads as
                  // window.__webauthn_interface__; only frames from the listed origin receive that
                  // object.
                  WebViewProviderBoundaryInterface provider = WebViewGlueCommunicator.getFactory().createWebView(target);
                  String[] originRules = (String[])allowedOrigins.toArray(new String[0]);
                  // The BridgeAdapter is wrapped in an InvocationHandler so that the provider can
                  // call into the bridge when the page posts a message.
                  BridgeAdapter adapter = new BridgeAdapter(bridge, 0);
                  provider.addWebMessageListener("__webauthn_interface__", originRules, BoundaryInterfaceReflectionUtil.createInvocationHandlerFor(adapter));
                  Log.i("OAuthWebViewActivity", "✅ Passkey WebMessageListener 已挂载: ".concat(origin));
                  if (WebViewFeature.isFeatureSupported("DOCUMENT_START_SCRIPT")) {
                     // The script uses the same single-origin rule, so it runs only in pages where
                     // the message object also exists.
                     Set scriptOrigins = SetsKt.setOf(origin);
                     if (!WebViewFeatureInternal.DOCUMENT_START_SCRIPT.isSupported()) {
                        throw WebViewFeatureInternal.getUnsupportedOperationException();
                     }

                     // The boundary object returned by addDocumentStartJavaScript is cast to
                     // ScriptHandlerBoundaryInterface through this class, so it can be removed
                     // later.
                     Class<ScriptHandlerBoundaryInterface> handlerClass = ScriptHandlerBoundaryInterface.class;
                     WebViewProviderBoundaryInterface scriptProvider = WebViewGlueCommunicator.getFactory().createWebView(target);
                     // The script does nothing if it is already installed or if
                     // navigator.credentials or the bridge's postMessage is missing. Each get or
                     // create carrying publicKey gets an id such as "get_<ms>_<n>", is stored in
                     // pending, and is posted as JSON {requestId, type, requestJson} with binary
                     // fields base64url-encoded; bytes FB FF become "-_8" and decode back after
                     // "=" padding. A reply with a matching requestId resolves a rebuilt
                     // credential or rejects with the reply's error name and message. Conditional
                     // mediation, a missing publicKey and a throwing postMessage use the page's
                     // original functions.
                     String[] scriptRules = (String[])scriptOrigins.toArray(new String[0]);
                     // Replaces navigator.credentials.get/create with calls routed through the native passkey bridge.
                     ScriptHandlerBoundaryInterface scriptHandler = (ScriptHandlerBoundaryInterface)BoundaryInterfaceReflectionUtil.castToSuppLibClass(handlerClass,
                        scriptProvider.addDocumentStartJavaScript(
                           "(function() {\n"
                           + "  if (window.__fursuitPasskeyBridgeInstalled) return;\n"
                           + "  if (!window.navigator || !navigator.credentials) return;\n"
                           + "  var bridge = window.__webauthn_interface__;\n"
                           + "  if (!bridge || typeof bridge.postMessage !== 'function') return;\n"
                           + "  window.__fursuitPasskeyBridgeInstalled = true;\n"
                           + "\n"
                           + "  var originalGet = navigator.credentials.get ? navigator.credentials.get.bind(navigator.credentials) : null;\n"
                           + "  var originalCreate = navigator.credentials.create ? navigator.credentials.create.bind(navigator.credentials) : null;\n"
                           + "  var pending = {};\n"
                           + "  var counter = 0;\n"
                           + "\n"
                           + "  function nextRequestId(prefix) {\n"
                           + "    counter += 1;\n"
                           + "    return prefix + '_' + Date.now() + '_' + counter;\n"
                           + "  }\n"
                           + "\n"
                           + "  function toUint8Array(value) {\n"
                           + "    if (value instanceof Uint8Array) return value;\n"
                           + "    if (value instanceof ArrayBuffer) return new Uint8Array(value);\n"
                           + "    if (ArrayBuffer.isView(value)) return new Uint8Array(value.buffer, value.byteOffset, value.byteLength);\n"
                           + "    return null;\n"
                           + "  }\n"
                           + "\n"
                           + "  function bufferToBase64Url(value) {\n"
                           + "    var bytes = toUint8Array(value);\n"
                           + "    if (!bytes) return value;\n"
                           + "    var binary = '';\n"
                           + "    for (var i = 0; i < bytes.byteLength; i += 1) {\n"
                           + "      binary += String.fromCharCode(bytes[i]);\n"
                           + "    }\n"
                           + "    return btoa(binary).replace(/\\+/g, '-').replace(/\\//g, '_').replace(/=+$/g, '');\n"
                           + "  }\n"
                           + "\n"
                           + "  function base64UrlToBuffer(value) {\n"
                           + "    if (typeof value !== 'string' || value.length === 0) {\n"
                           + "      return new ArrayBuffer(0);\n"
                           + "    }\n"
                           + "    var normalized = value.replace(/-/g, '+').replace(/_/g, '/');\n"
                           + "    while (normalized.length % 4 !== 0) {\n"
                           + "      normalized += '=';\n"
                           + "    }\n"
                           + "    var binary = atob(normalized);\n"
                           + "    var bytes = new Uint8Array(binary.length);\n"
                           + "    for (var i = 0; i < binary.length; i += 1) {\n"
                           + "      bytes[i] = binary.charCodeAt(i);\n"
                           + "    }\n"
                           + "    return bytes.buffer;\n"
                           + "  }\n"
                           + "\n"
                           + "  function makeSerializable(value) {\n"
                           + "    if (value === null || value === undefined) return value;\n"
                           + "    if (typeof value === 'function') return undefined;\n"
                           + "    if (typeof value === 'string' || typeof value === 'number' || typeof value === 'boolean') {\n"
                           + "      return value;\n"
                           + "    }\n"
                           + "    if (value instanceof ArrayBuffer || ArrayBuffer.isView(value)) {\n"
                           + "      return bufferToBase64Url(value);\n"
                           + "    }\n"
                           + "    if (Array.isArray(value)) {\n"
                           + "      return value.map(makeSerializable);\n"
                           + "    }\n"
                           + "    if (typeof value === 'object') {\n"
                           + "      var result = {};\n"
                           + "      Object.keys(value).forEach(function(key) {\n"
                           + "        var serialized = makeSerializable(value[key]);\n"
                           + "        if (serialized !== undefined) {\n"
                           + "          result[key] = serialized;\n"
                           + "        }\n"
                           + "      });\n"
                           + "      return result;\n"
                           + "    }\n"
                           + "    return value;\n"
                           + "  }\n"
                           + "\n"
                           + "  function attachPrototype(target, ctorName) {\n"
                           + "    try {\n"
                           + "      var ctor = window[ctorName];\n"
                           + "      if (ctor && ctor.prototype) {\n"
                           + "        Object.setPrototypeOf(target, ctor.prototype);\n"
                           + "      }\n"
                           + "    } catch (e) {}\n"
                           + "  }\n"
                           + "\n"
                           + "  function hydrateCredential(responseJson, kind) {\n"
                           + "    var parsed = typeof responseJson === 'string' ? JSON.parse(responseJson) : responseJson;\n"
                           + "    var responseData = parsed.response || {};\n"
                           + "    var response = {};\n"
                           + "\n"
                           + "    ['clientDataJSON', 'attestationObject', 'authenticatorData', 'signature', 'userHandle', 'publicKey'].forEach(function(key) {\n"
                           + "      if (typeof responseData[key] === 'string') {\n"
                           + "        response[key] = base64UrlToBuffer(responseData[key]);\n"
                           + "      }\n"
                           + "    });\n"
                           + "\n"
                           + "    if (Array.isArray(responseData.transports)) {\n"
                           + "      response.getTransports = function() {\n"
                           + "        return responseData.transports.slice();\n"
                           + "      };\n"
                           + "    }\n"
                           + "    if (typeof responseData.publicKeyAlgorithm === 'number') {\n"
                           + "      response.publicKeyAlgorithm = responseData.publicKeyAlgorithm;\n"
                           + "    }\n"
                           + "    response.toJSON = function() {\n"
                           + "      return parsed.response || {};\n"
                           + "    };\n"
                           + "\n"
                           + "    attachPrototype(\n"
                           + "      response,\n"
                           + "      kind === 'create' ? 'AuthenticatorAttestationResponse' : 'AuthenticatorAssertionResponse'\n"
                           + "    );\n"
                           + "\n"
                           + "    var credential = {\n"
                           + "      id: parsed.id,\n"
                           + "      type: parsed.type || 'public-key',\n"
                           + "      rawId: typeof parsed.rawId === 'string' ? base64UrlToBuffer(parsed.rawId) : new ArrayBuffer(0),\n"
                           + "      authenticatorAttachment: parsed.authenticatorAttachment || null,\n"
                           + "      response: response,\n"
                           + "      toJSON: function() {\n"
                           + "        return parsed;\n"
                           + "      },\n"
                           + "      getClientExtensionResults: function() {\n"
                           + "        return parsed.clientExtensionResults || {};\n"
                           + "      }\n"
                           + "    };\n"
                           + "\n"
                           + "    attachPrototype(credential, 'PublicKeyCredential');\n"
                           + "    return credential;\n"
                           + "  }\n"
                           + "\n"
                           + "  function makeDomException(message, name) {\n"
                           + "    try {\n"
                           + "      return new DOMException(message, name);\n"
                           + "    } catch (error) {\n"
                           + "      var fallback = new Error(message);\n"
                           + "      fallback.name = name || 'Error';\n"
                           + "      return fallback;\n"
                           + "    }\n"
                           + "  }\n"
                           + "\n"
                           + "  bridge.onmessage = function(event) {\n"
                           + "    var message = null;\n"
                           + "    try {\n"
                           + "      message = JSON.parse(event.data);\n"
                           + "    } catch (error) {\n"
                           + "      return;\n"
                           + "    }\n"
                           + "    if (!message || !message.requestId) return;\n"
                           + "    var handler = pending[message.requestId];\n"
                           + "    if (!handler) return;\n"
                           + "    delete pending[message.requestId];\n"
                           + "\n"
                           + "    if (message.success) {\n"
                           + "      try {\n"
                           + "        handler.resolve(hydrateCredential(message.responseJson, message.kind));\n"
                           + "      } catch (error) {\n"
                           + "        handler.reject(makeDomException(error && error.message ? error.message : 'Passkey 响应解析失败', 'UnknownError'));\n"
                           + "      }\n"
                           + "      return;\n"
                           + "    }\n"
                           + "\n"
                           + "    var errorName = 'UnknownError';\n"
                           + "    var errorMessage = 'Passkey 请求失败';\n"
                           + "    if (message.error && typeof message.error === 'object') {\n"
                           + "      if (typeof message.error.name === 'string' && message.error.name.length > 0) {\n"
                           + "        errorName = message.error.name;\n"
                           + "      }\n"
                           + "      if (typeof message.error.message === 'string' && message.error.message.length > 0) {\n"
                           + "        errorMessage = message.error.message;\n"
                           + "      }\n"
                           + "    }\n"
                           + "    handler.reject(makeDomException(errorMessage, errorName));\n"
                           + "  };\n"
                           + "\n"
                           + "  function sendToNative(kind, publicKey, fallback, fallbackOptions) {\n"
                           + "    if (!publicKey) {\n"
                           + "      if (fallback) return fallback(fallbackOptions);\n"
                           + "      return Promise.reject(makeDomException('缺少 publicKey 请求参数', 'SyntaxError'));\n"
                           + "    }\n"
                           + "\n"
                           + "    var requestId = nextRequestId(kind);\n"
                           + "    var requestJson = JSON.stringify(makeSerializable(publicKey));\n"
                           + "    var payload = JSON.stringify({\n"
                           + "      requestId: requestId,\n"
                           + "      type: kind,\n"
                           + "      requestJson: requestJson\n"
                           + "    });\n"
                           + "\n"
                           + "    return new Promise(function(resolve, reject) {\n"
                           + "      pending[requestId] = { resolve: resolve, reject: reject };\n"
                           + "      try {\n"
                           + "        bridge.postMessage(payload);\n"
                           + "      } catch (error) {\n"
                           + "        delete pending[requestId];\n"
                           + "        if (fallback) {\n"
                           + "          Promise.resolve(fallback(fallbackOptions)).then(resolve).catch(reject);\n"
                           + "        } else {\n"
                           + "          reject(makeDomException(error && error.message ? error.message : '无法调用 Android Passkey 桥接', 'NotSupportedError'));\n"
                           + "        }\n"
                           + "      }\n"
                           + "    });\n"
                           + "  }\n"
                           + "\n"
                           + "  navigator.credentials.get = function(options) {\n"
                           + "    if (!options || !options.publicKey) {\n"
                           + "      return originalGet ? originalGet(options) : Promise.reject(makeDomException('缺少 publicKey 请求参数', 'SyntaxError'));\n"
                           + "    }\n"
                           + "    if (options.mediation === 'conditional') {\n"
                           + "      return originalGet ? originalGet(options) : Promise.reject(makeDomException('当前 WebView 不支持 conditional mediation', 'NotSupportedError'));\n"
                           + "    }\n"
                           + "    return sendToNative('get', options.publicKey, originalGet, options);\n"
                           + "  };\n"
                           + "\n"
                           + "  navigator.credentials.create = function(options) {\n"
                           + "    if (!options || !options.publicKey) {\n"
                           + "      return originalCreate ? originalCreate(options) : Promise.reject(makeDomException('缺少 publicKey 请求参数', 'SyntaxError'));\n"
                           + "    }\n"
                           + "    return sendToNative('create', options.publicKey, originalCreate, options);\n"
                           + "  };\n"
                           + "})();",
                           scriptRules));
                     // The handle is kept on the bridge so that onDestroy can call remove on it.
                     bridge.scriptHandler = new Holder(scriptHandler, 12);
                     Log.i("OAuthWebViewActivity", "✅ Passkey 文档起始脚本已注入");
                  } else {
                     // On this branch no document-start script is registered, so
                     // bridge.scriptHandler stays null.
                     Log.w("OAuthWebViewActivity", "⚠️ 当前 WebView 不支持 DOCUMENT_START_SCRIPT，将退回到页面加载后注入");
                  }
               }

               // Stored whenever a usable origin was found, even if the listener could not be
               // attached.
               this.passkeyBridge = bridge;
            }
         }
      } else {
         Log.i("OAuthWebViewActivity", "ℹ️ 已跳过 Passkey JS 桥接，避免覆盖 WebView 原生 navigator.credentials");
      }

      // Both clients receive this activity; the chrome client also receives the settings object.
      this.webView.setWebViewClient(new OAuthWebViewClient(this, 0));
      this.webView.setWebChromeClient(new OAuthChromeClient(this, settings));
      // Runs before the first load, so the login page starts without cookies, WebStorage or cache
      // left from earlier sessions.
      this.clearWebData();
      Uri startUri = null;
      try {
         startUri = Uri.parse(this.authUrl);
      } catch (Throwable e) {
      }

      // The auth URL must itself be http or https with a host; otherwise the activity ends with an
      // error result even though the views are already built.
      if (startUri != null && isWebUrl(startUri)) {
         // The Accept-Language header travels as an extra header of this initial loadUrl request
         // only.
         this.webView.loadUrl(this.authUrl, MapsKt.mapOf(new Pair("Accept-Language", this.acceptLanguage)));
      } else {
         this.finishWithError("授权地址无效");
      }

      // The callback is tied to this activity's lifecycle and is registered after the first load
      // starts.
      this.getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this));
   }

   @Override
   public final void onDestroy() {
      // Teardown is skipped when onCreate returned before creating the WebView.
      WebView view = this.webView;
      if (view != null) {
         PasskeyBridge bridge = this.passkeyBridge;
         if (bridge != null) {
            Holder scriptHolder = (Holder)bridge.scriptHandler;
            // Removing the handle stops the passkey script from being injected into later
            // documents.
            if (scriptHolder != null) {
               ((ScriptHandlerBoundaryInterface)scriptHolder.value).remove();
            }

            bridge.scriptHandler = null;
            // The listener is removed by the same name under which onCreate registered it.
            if (WebViewFeature.isFeatureSupported("WEB_MESSAGE_LISTENER")) {
               if (!WebViewFeatureInternal.WEB_MESSAGE_LISTENER.isSupported()) {
                  throw WebViewFeatureInternal.getUnsupportedOperationException();
               }

               WebViewGlueCommunicator.getFactory().createWebView(view).removeWebMessageListener("__webauthn_interface__");
            }

            // Cancel every passkey request that is still pending.
            ConcurrentHashMap signals = (ConcurrentHashMap)((CredentialManagerHandler)bridge.handler).pending;
            // The values are copied into a list and the map is cleared before any signal is
            // cancelled, so the loop works on a fixed snapshot and the map is already empty while
            // cancellation runs.
            Collection collection = signals.values();
            List pending = CollectionsKt.toList((Iterable)collection);
            signals.clear();
            for (CancellationSignal signal : (List<CancellationSignal>)pending) {
               signal.cancel();
            }
         }

         this.passkeyBridge = null;
         // Loading is stopped and the chrome client detached before destroy, and super.onDestroy
         // runs last.
         this.webView.stopLoading();
         this.webView.setWebChromeClient(null);
         this.webView.destroy();
      }

      super.onDestroy();
   }
}
