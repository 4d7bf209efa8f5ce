/*
 * Adapts a Kotlin Function0 to a View click listener: each click runs the stored action, ignoring
 * the clicked view and the action's return value.
 */
package app.bridge3;

import android.view.View;

import com.evsarix.fursuittv.OAuthWebViewActivity;

import kotlin.jvm.functions.Function0;

public final class ActionClickListener implements android.view.View.OnClickListener {
   public final Function0 action;

   public ActionClickListener(Function0 action) {
      this.action = action;
   }

   @Override
   public final void onClick(View view) {
      int flags = OAuthWebViewActivity.NO_FLAGS;
      this.action.invoke();
   }
}
