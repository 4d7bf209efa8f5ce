package app.bridge3;

import android.content.Context;

import com.evsarix.fursuittv.MainActivity;

/**
 * One Runnable for several view callbacks, chosen by kind. Kind 2 ends the splash intro.
 */
public final class ViewTask implements Runnable {
    public final Object target;
    public final int kind;

    public ViewTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2: {
                // The intro is over; a first Flutter frame that came during it dismisses now.
                SplashView splash = (SplashView) this.target;
                splash.revealAnimator = null;
                Context context = splash.getContext();
                if (context instanceof MainActivity && ((MainActivity) context).flutterUiDisplayed) {
                    splash.dismiss();
                }
                return;
            }
            default:
                throw new IllegalStateException("ViewTask kind " + this.kind);
        }
    }
}
