/*
 * Manages the map logo view: a LinearLayout holding one ImageView, placed in a FrameLayout parent
 * by gravity and margins, whose image changes with color mode and expanded state. createLogoView
 * fills unset margins from dimension resources, creates the views, sets the light logo and then
 * calls the subclass's buildLayout. Until that happens logoLayout is null, and many methods return
 * early. A margin is accepted only between 0 and the parent's size minus the logo's size, a bound
 * measured once the views have sizes. Collapsing shows an alternate image, scheduleHide restores
 * the full logo after 2000 ms, and create picks the watch or phone subclass from the UI mode.
 */
package com.huawei.hms.maps.provider.copyright;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.hms.maps.provider.huawei.adv.R;
import com.huawei.hms.maps.utils.LogM;

public abstract class BaseCopyrightDelegate {
    public LayoutInflater layoutInflater;


    public Context context;

    /**
     * Map color mode.
     */
    public int colorMode;

    /**
     * Container of the logo.
     */
    public LinearLayout logoLayout;

    /**
     * Logo image.
     */
    public ImageView logoImage;

    /**
     * Layout parameters of the FrameLayout.
     */
    public FrameLayout.LayoutParams logoParams;

    /**
     * Identifies the layout gravity for the logo.
     */
    public int gravity = Gravity.START | Gravity.BOTTOM;
    /**
     * -1 marks a margin as unset, and createLogoView then replaces it with the matching dimension
     * resource. A second createLogoView call therefore keeps margins already set.
     */
    public int marginStart = -1;
    public int marginTop = -1;
    public int marginEnd = -1;
    public int marginBottom = -1;
    /**
     * Drawable of the full logo. refreshLogoImage compares it with the dark logo to choose the
     * collapsed image, and hideLogoTask restores it.
     */
    public int logoResId;
    /**
     * Upper bounds for margins, where 0 means not yet measured. They are computed from the parent
     * and logo sizes while still 0, then kept; release does not reset them.
     */
    public int maxHorizontalOffset;
    public int maxVerticalOffset;
    /**
     * True while the full logo is shown. setExpanded uses it to skip repeated requests, and
     * scheduleHide uses it to skip scheduling when nothing needs restoring.
     */
    public boolean expanded = true;
    public boolean layoutDirty = false;

    /**
     * The image is reset to the light logo whatever mode is passed. Before createLogoView the call
     * is ignored and the mode is not stored.
     */
    public void setMode(int colorMode) {
        if (logoLayout == null) {
            return;
        }
        this.colorMode = colorMode;
        applyDefaultLogo();
    }

    /**
     * The no-argument Handler binds to the looper of the constructing thread, so the delegate must
     * be built on a thread with a looper, or construction throws.
     */
    public final Handler uiHandler = new Handler();

    /**
     * Shows the full logo again and marks the delegate expanded; scheduleHide posts it with a
     * delay.
     */
    public final Runnable hideLogoTask = new Runnable() {
        @Override
        public void run() {
            logoImage.setImageResource(logoResId);
            expanded = true;
        }
    };

    public void setExpanded(boolean status) {
        if (this.expanded == status || logoLayout == null) {
            return;
        }
        // The image change is posted, but the flag changes at once. For example,
        // setExpanded(false) while expanded posts refreshLogoImage(false) and sets expanded to
        // false, and a second setExpanded(false) then returns early.
        uiHandler.post(() -> refreshLogoImage(status));
        this.expanded = status;
    }

    public boolean isLayoutDirty() {
        return layoutDirty;
    }

    public void setLayoutDirty(boolean status) {
        this.layoutDirty = status;
    }

    public BaseCopyrightDelegate(Context context, int colorMode) {
        this.context = context;
        this.colorMode = colorMode;
    }

    public void setVisible(boolean visible) {
        if (logoLayout == null) {
            return;
        }

        logoLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean updatePadding(int left, int top, int right, int bottom) {
        if (logoLayout == null) {
            return false;
        }
        // left maps to start and right maps to end. Either all four margins are stored and
        // applied, or none are.
        if (isPaddingValid(left, top, right, bottom)) {
            this.marginStart = left;
            this.marginTop = top;
            this.marginEnd = right;
            this.marginBottom = bottom;
            applyLayoutParams();
            return true;
        } else {
            return false;
        }

    }

    /**
     * Drops the views and the context and cancels a pending hideLogoTask. logoImage, the margins
     * and the measured bounds stay, and image changes already posted by setExpanded are not
     * removed.
     */
    public void release() {
        logoParams = null;
        logoLayout = null;
        uiHandler.removeCallbacks(hideLogoTask);
        gravity = Gravity.START | Gravity.BOTTOM;
        context = null;
    }


    /**
     * Sets the logo position once the parent view has been laid out.
     */
    public void applyGravityDeferred(int gravity) {
        ((ViewGroup) logoLayout.getParent()).post(() -> setLogoPosition(gravity));
    }


    /**
     * Only the margins facing the chosen edges are used, and the opposite ones are zeroed so no
     * stale margin remains after a corner change. For example, START|TOP with marginStart 24 and
     * marginTop 48 gives start 24, top 48, end 0 and bottom 0. Any gravity not listed changes no
     * margin and only logs.
     */
    public void applyGravity(int gravity) {
        switch (gravity) {
            case Gravity.START | Gravity.BOTTOM:
                logoParams.setMarginStart(marginStart);
                logoParams.bottomMargin = marginBottom;
                logoParams.setMarginEnd(0);
                logoParams.topMargin = 0;
                break;
            case Gravity.START | Gravity.TOP:
                logoParams.setMarginStart(marginStart);
                logoParams.topMargin = marginTop;
                logoParams.setMarginEnd(0);
                logoParams.bottomMargin = 0;
                break;
            case Gravity.END | Gravity.TOP:
                logoParams.setMarginEnd(marginEnd);
                logoParams.topMargin = marginTop;
                logoParams.bottomMargin = 0;
                logoParams.setMarginStart(0);
                break;
            case Gravity.BOTTOM | Gravity.END:
                logoParams.setMarginEnd(marginEnd);
                logoParams.bottomMargin = marginBottom;
                logoParams.setMarginStart(0);
                logoParams.topMargin = 0;
                break;
            case Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL:
                logoParams.setMarginStart(0);
                logoParams.bottomMargin = marginBottom;
                logoParams.setMarginEnd(0);
                logoParams.topMargin = 0;
                break;
            default:
                LogM.d("BaseCopyrightDelegate", "gravity is other");
                break;
        }

    }

    /**
     * Builds a new view on every call, replacing logoLayout, logoParams and logoImage.
     */
    public LinearLayout getLogoView() {
        return createLogoView(context);
    }


    /**
     * All four margins must pass. && stops at the first failure, so only that failure is logged
     * and later bounds may remain unmeasured.
     */
    public final boolean  isPaddingValid( int startMargin, int top, int end, int bottom) {
        return  isHorizontalInRange("paddingStart", startMargin) &&
                isHorizontalInRange("paddingEnd", end) &&
                isVerticalInRange("paddingBottom", bottom) &&
                isVerticalInRange("paddingTop", top);
    }

    public final boolean isHorizontalInRange(String paramDesc, int value) {
        // The bound is measured only while it is still 0. If the parent has no size yet it stays 0
        // and only a margin of 0 passes. For example, a parent 1080 wide with a logo 200 wide
        // gives 880, so margins 0 to 880 pass.
        if (maxHorizontalOffset == 0) {
            if (logoLayout != null && logoLayout.getParent() instanceof ViewGroup) {
                maxHorizontalOffset = ((ViewGroup) logoLayout.getParent()).getWidth() - logoLayout.getWidth();
            }
        }
        boolean valid = value >= 0 && value <= maxHorizontalOffset;
        if (!valid) {
            LogM.e("BaseCopyrightDelegate", "checkHorizontalScope Failed: " + paramDesc + " is out of range");
        }
        return valid;
    }

    public final boolean isVerticalInRange(String paramDesc, int value) {
        // Same rule as the horizontal check, using heights.
        if (maxVerticalOffset == 0) {
            if (logoLayout != null && logoLayout.getParent() instanceof ViewGroup) {
                maxVerticalOffset = ((ViewGroup) logoLayout.getParent()).getHeight() - logoLayout.getHeight();
            }
        }
        boolean valid = value >= 0 && value <= maxVerticalOffset;
        if (!valid) {
            LogM.e("BaseCopyrightDelegate", "checkVerticalScope Failed: " + paramDesc + " is out of range");
        }
        return valid;
    }

    /**
     * create Logo View.
     *
     * @param context context used to create the views
     * @return the logo layout
     */
    public final LinearLayout createLogoView(Context context) {
        if (marginStart == -1) {
            marginStart = context.getResources().getDimensionPixelOffset(R.dimen.legal_margin_start);
        }
        if (marginTop == -1) {
            marginTop = context.getResources().getDimensionPixelOffset(R.dimen.legal_margin_top);
        }
        if (marginEnd == -1) {
            marginEnd = context.getResources().getDimensionPixelOffset(R.dimen.legal_margin_end);
        }
        if (marginBottom == -1) {
            marginBottom = context.getResources().getDimensionPixelOffset(R.dimen.legal_margin_bottom);
        }

        layoutInflater = LayoutInflater.from(context);
        logoLayout = new LinearLayout(context);
        logoLayout.setId(R.id.logo_layout);

        logoParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        logoImage = new ImageView(context);

        logoImage.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // The image view must exist first, because applyDefaultLogo calls setImageResource on it
        // without a null check.
        applyDefaultLogo();

        logoLayout.addView(logoImage);

        // buildLayout runs last, after the image has been added to the layout.
        buildLayout();

        return logoLayout;
    }

    public abstract void buildLayout();

    /**
     * Set LOGO position.
     *
     * @param logoGravity LOGO position
     */
    public final void setLogoPosition(int logoGravity) {

        // Checks the stored margins, not new ones. If they fall outside the measured bounds, the
        // new gravity is dropped and the logo does not move.
        boolean checkScope = isPaddingValid(marginStart, marginTop,marginEnd, marginBottom);
        LogM.d("BaseCopyrightDelegate", "setLogoPosition checkScope result is " + checkScope);
        if (checkScope) {
            this.gravity = logoGravity;
            applyLayoutParams();
        }

    }


    /**
     * Change logo image according to current color mode.
     * */
    public void applyLogoThemeEven(int mode) {

        if (logoLayout == null) {
            return;
        }
        // Modes 2, 4 and 6 choose the dark logo; 1, 3, 5 and any other value choose the light one.
        // colorMode itself is left unchanged.
        switch (mode) {
            case 2:
            case 4:
            case 6:
                logoResId = R.drawable.hw_icon_logo_dark;
                break;
            case 1:
            case 3:
            case 5:
            default:
                logoResId = R.drawable.hw_icon_logo_light;
                break;
        }
        logoImage.setImageResource(logoResId);
    }

    /**
     * Change logo image according to current color mode.
     * */
    public void applyLogoThemeOdd(int mode) {
        if (logoLayout == null) {
            return;
        }
        // The reverse mapping: 1, 3 and 5 choose dark, and every other value chooses light.
        switch (mode) {
            case 1:
            case 3:
            case 5:
                logoResId = R.drawable.hw_icon_logo_dark;
                break;
            case 2:
            case 4:
            case 6:
            default:
                logoResId = R.drawable.hw_icon_logo_light;
                break;
        }
        logoImage.setImageResource(logoResId);
    }

    public final void applyLayoutParams() {
        // Returns without effect if the view was never created or has been released.
        if (logoLayout == null || logoParams == null || context == null) {
            return;
        }
        // Set the position to the LOGO.
        applyGravity(gravity);
        // Gravity is also written into the params, so the FrameLayout parent places the view by
        // it.
        logoParams.gravity = gravity;
        logoLayout.setLayoutParams(logoParams);
    }
    /**
     * Throws NullPointerException if logoImage is still null; setMode avoids this by checking
     * logoLayout first.
     */
    public final void applyDefaultLogo() {
        logoResId = R.drawable.hw_icon_logo_light;
        logoImage.setImageResource(logoResId);
    }

    public void scheduleHide() {
        if (expanded || logoLayout == null) {
            return;
        }
        // Removing before posting keeps at most one pending restore, so each call restarts the
        // 2000 ms delay.
        uiHandler.removeCallbacks(hideLogoTask);
        uiHandler.postDelayed(hideLogoTask, 2000);
    }

    /**
     * Expanding cancels any pending restore and shows logoResId. Collapsing picks the alternate
     * dark drawable when the current logo is dark, and the alternate light one otherwise.
     */
    public final void refreshLogoImage(boolean expand) {
        if (expand) {
            uiHandler.removeCallbacks(hideLogoTask);
            logoImage.setImageResource(logoResId);
        } else {
            if (logoResId == R.drawable.hw_icon_logo_dark) {
                logoImage.setImageResource(R.drawable.hw_icon_navinfo_logo_dark);
            } else {
                logoImage.setImageResource(R.drawable.hw_icon_navinfo_logo_light);
            }
        }
    }

    public static BaseCopyrightDelegate create(Context context, int colorMode) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // A null UiModeManager falls back to the phone delegate; only watch UI mode selects the
        // watch delegate.
        if (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_WATCH) {
            return new WatchCopyrightDelegate(context, colorMode);
        } else {
            return new PhoneCopyrightDelegate(context, colorMode);
        }
    }
}
