package app.bridge3;

import android.content.Context;
import android.view.View;

import com.evsarix.fursuittv.MainActivity;

/** A view update posted to the main thread; kind picks which. */
public final class ViewTask implements Runnable {
    public final Object target;
    public final int kind;

    public ViewTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                // The splash intro is over; a first Flutter frame that came during it dismisses now.
                SplashView splash = (SplashView) target;
                splash.revealAnimator = null;
                Context context = splash.getContext();
                if (context instanceof MainActivity && ((MainActivity) context).flutterUiDisplayed) {
                    splash.dismiss();
                }
                return;
            }
            case 3: {
                // A model loaded: the fallback text, if shown, no longer covers the scene.
                ModelBadgeView holder = (ModelBadgeView) target;
                View fallback = holder.container.findViewWithTag("social_badge_fallback");
                if (fallback != null) {
                    holder.container.removeView(fallback);
                }
                return;
            }
            default:
                throw new IllegalArgumentException("ViewTask kind " + kind);
        }
    }
}
