/*
 * Applies window insets to the OAuth screen: the container, progress bar and WebView are padded so
 * content clears the system bars, then a rebuilt copy of the insets is returned. The constructor's
 * two padding values are the container's base padding, reused for the opposite edges. progressBar
 * and webView must already be assigned on the activity when insets arrive, or the access throws.
 */
package app.bridge3;

import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import com.evsarix.fursuittv.OAuthWebViewActivity;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import kotlin.jvm.internal.Intrinsics;

public final class OAuthInsetsListener implements OnApplyWindowInsetsListener {
   public final OAuthWebViewActivity activity;
   public final LinearLayout container;
   public final int paddingLeft;
   public final int paddingTop;

   public OAuthInsetsListener(OAuthWebViewActivity activity, LinearLayout container, int paddingLeft, int paddingTop) {
      super();
      this.activity = activity;
      this.container = container;
      this.paddingLeft = paddingLeft;
      this.paddingTop = paddingTop;
   }

   @Override
   public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
      int flags = OAuthWebViewActivity.NO_FLAGS;
      Intrinsics.checkNotNullParameter(view, "<unused var>");
      HomeWidgets.resetScroll(((LayoutWatcher)this.activity.insetsListener.getValue()).activity);
      // system bars, display cutout and system overlays
      Insets systemBars = insets.getInsets(647);
      Intrinsics.checkNotNullExpressionValue(systemBars, "getInsets(...)");
      // Right reuses paddingLeft and bottom is paddingTop with no inset; for example, base 16 and
      // 8 with bar insets left 0, top 24, right 0 give padding 16, 32, 16, 8.
      this.container.setPadding(this.paddingLeft + systemBars.left, this.paddingTop + systemBars.top, this.paddingLeft + systemBars.right, this.paddingTop);
      View progressBar = this.activity.progressBar;
      if (progressBar == null) {
         Intrinsics.throwUninitializedPropertyAccessException("progressBar");
         throw null;
      }

      progressBar.setPadding(systemBars.left, progressBar.getPaddingTop(), systemBars.right, progressBar.getPaddingBottom());
      View webView = this.activity.webView;
      if (webView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("webView");
         throw null;
      }

      // Only the WebView takes the bottom system-bar inset, so page content stays clear of the
      // bottom bar.
      webView.setPadding(systemBars.left, webView.getPaddingTop(), systemBars.right, systemBars.bottom);
      int sdkInt = Build.VERSION.SDK_INT;
      t1.r0_2 builder;
      // The builder type follows the running API level; for example, API 33 takes the branch for
      // 31 and above, and API 28 takes the last one.
      if (sdkInt >= 36) {
         builder = new t1.q0_2(insets);
      } else if (sdkInt >= 35) {
         builder = new t1.p0_2(insets);
      } else if (sdkInt >= 34) {
         builder = new t1.o0(insets);
      } else if (sdkInt >= 31) {
         builder = new t1.n0_2(insets);
      } else if (sdkInt >= 30) {
         builder = new t1.m0_2(insets);
      } else if (sdkInt >= 29) {
         builder = new t1.l0_2(insets);
      } else {
         builder = new t1.k0_2(insets);
      }

      // IME insets are not passed on
      builder.d(8, Insets.NONE);
      WindowInsetsCompat insetsCompat = builder.b();
      Intrinsics.checkNotNullExpressionValue(insetsCompat, "build(...)");
      return insetsCompat;
   }
}
