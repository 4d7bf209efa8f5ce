/*
 * Draws a full-screen native splash overlay: a solid background, a 148 by 130 dp stage with four
 * stacked images, and a footer line near the bottom. playIntro drives a one-second ValueAnimator
 * from 0 to 1000, read as milliseconds, and applyProgress maps that timeline onto separate time
 * windows for each image and the footer. dismiss fades the overlay out with an exit animator,
 * while release and detachment cancel every animation and pending handler callback. The started,
 * finished and animator fields keep each phase from running twice.
 */
package app.bridge3;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsarix.fursuittv.MainActivity;

import java.util.List;

import kotlin.collections.CollectionsKt;

import util.RangeClamp;

/**
 * Native splash overlay.
 */
public final class SplashView extends FrameLayout {

    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Control points (0.16, 1) and (0.3, 1) give a curve that rises fast and settles slowly.
     */
    public final android.view.animation.PathInterpolator interpolator =
            new android.view.animation.PathInterpolator(0.16f, 1f, 0.3f, 1f);
    public final android.view.animation.AccelerateDecelerateInterpolator easeInterpolator =
            new android.view.animation.AccelerateDecelerateInterpolator();

    public final View background;
    public final FrameLayout container;
    public final ImageView bodyImage;
    public final ImageView antennaImage;
    public final ImageView foxMaskTop;
    public final ImageView foxMaskBottom;
    public final TextView footerText;

    public ValueAnimator revealAnimator;
    public ValueAnimator exitAnimator;

    /**
     * These defaults apply when setColors receives a fully transparent colour; textColor starts as
     * the lighter footer grey.
     */
    public int backgroundColor = 0xFF0A0A0A;
    public int accentColor = 0xFFFFD700;
    public int textColor = 0xFFAEB2B8;
    public boolean started;
    public boolean finished;
    /**
     * Holds the footer's eased value from the latest applyProgress call.
     */
    public float progress;

    public SplashView(MainActivity activity) {
        super(activity);
        background = new View(activity);
        container = new FrameLayout(activity);
        bodyImage = createImage(com.evsarix.fursuittv.R.drawable.splash_tv_body);
        antennaImage = createImage(com.evsarix.fursuittv.R.drawable.splash_tv_antenna);
        foxMaskTop = createImage(com.evsarix.fursuittv.R.drawable.splash_fox_mask);
        foxMaskBottom = createImage(com.evsarix.fursuittv.R.drawable.splash_fox_mask);
        footerText = new TextView(activity);

        // Because it is clickable and focusable, the overlay takes touches meant for views beneath
        // it, and accessibility services skip it and its children.
        setClickable(true);
        setFocusable(true);
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);

        addView(background, new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        int stageWidth = dpToPx(148);
        int stageHeight = dpToPx(130);
        addView(container, new LayoutParams(stageWidth, stageHeight, android.view.Gravity.CENTER));
        for (ImageView image : (List<ImageView>) CollectionsKt.listOf(new ImageView[]{bodyImage, antennaImage, foxMaskTop, foxMaskBottom})) {
            container.addView(image, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }

        footerText.setText("by Example Studio");
        footerText.setTextSize(12f);
        footerText.setGravity(android.view.Gravity.CENTER);
        footerText.setLetterSpacing(0.08f);
        footerText.setIncludeFontPadding(false);
        FrameLayout.LayoutParams footerParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                dpToPx(28),
                android.view.Gravity.BOTTOM);
        footerParams.bottomMargin = dpToPx(43);
        addView(footerText, footerParams);

        // Applies the default colours and the progress-0 pose, so the overlay shows correctly
        // before playIntro runs.
        setColors(backgroundColor, accentColor, false);
        applyProgress(0f);
    }

    public final void setColors(int appBackgroundColor, int appAccentColor, boolean isDarkMode) {
        // Alpha 0 means no colour was given and picks the default; any other colour is made
        // opaque, so 0x80112233 becomes 0xFF112233.
        backgroundColor = Color.alpha(appBackgroundColor) == 0
                ? 0xFF0A0A0A
                : Color.rgb(Color.red(appBackgroundColor), Color.green(appBackgroundColor), Color.blue(appBackgroundColor));
        accentColor = Color.alpha(appAccentColor) == 0
                ? 0xFFFFD700
                : Color.rgb(Color.red(appAccentColor), Color.green(appAccentColor), Color.blue(appAccentColor));
        // A true third argument picks the darker footer grey.
        textColor = isDarkMode ? 0xFF666A70 : 0xFFAEB2B8;

        background.setBackgroundColor(backgroundColor);
        bodyImage.setColorFilter(accentColor, android.graphics.PorterDuff.Mode.SRC_IN);
        antennaImage.setColorFilter(accentColor, android.graphics.PorterDuff.Mode.SRC_IN);
        foxMaskTop.setColorFilter(accentColor, android.graphics.PorterDuff.Mode.SRC_IN);
        // The bottom fox copy uses the same drawable tinted with the background colour;
        // applyProgress fades it in while the accent copy fades out.
        foxMaskBottom.setColorFilter(backgroundColor, android.graphics.PorterDuff.Mode.SRC_IN);
        footerText.setTextColor(textColor);

        android.content.Context context = getContext();
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity != null) {
            android.view.Window window = activity.getWindow();
            if (window != null) {
                // The status and navigation bars take the background colour only when the context
                // is an Activity with a window.
                window.setStatusBarColor(backgroundColor);
                window.setNavigationBarColor(backgroundColor);
            }
        }
    }

    public final void playIntro() {
        if (started || finished) return;
        started = true;
        // The value is a 0 to 1000 ms timeline with linear timing, so all easing comes from
        // applyProgress.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1000f);
        animator.setDuration(1000L);
        animator.setInterpolator(new android.view.animation.LinearInterpolator());
        animator.addUpdateListener(animation -> applyProgress((float) animation.getAnimatedValue()));
        animator.start();
        revealAnimator = animator;
        // Posts ViewTask 2 for 300 ms after the reveal's 1000 ms end.
        handler.postDelayed(new ViewTask(this, 2), 1300L);
    }

    /** Colours the overlay and starts its intro. */
    public final void applyColors(int appBackgroundColor, int appAccentColor, boolean isLight) {
        setColors(appBackgroundColor, appAccentColor, isLight);
        playIntro();
    }

    /**
     * Fades the overlay out over 330 ms and then removes it. While the intro still runs, ViewTask 2
     * calls this again when the intro is over.
     */
    public final void dismiss() {
        if (finished || exitAnimator != null) return;
        if (started && revealAnimator != null) return;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(330L);
        animator.addUpdateListener(new OverlayAnimationListener(this, 1));
        animator.addUpdateListener(new OverlayAnimationListener(this, 2));
        exitAnimator = animator;
        animator.start();
    }

    /** Stops every animation and removes the overlay at once. */
    public final void release() {
        cancelAnimations();
        // Setting finished makes later playIntro and dismiss calls return at once.
        finished = true;
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Cancelling here also clears the delayed ViewTask, so no callback reaches a detached
        // view.
        cancelAnimations();
        super.onDetachedFromWindow();
    }

    public final void applyProgress(float nextProgress) {
        // Body: alpha and scale (0.86 to 1) follow the 70–970 ms window, and the body rises from 7
        // dp below; at 520 ms the window value is 0.5 before easing.
        float bodyAppear = interpolator.getInterpolation(normalizedProgress(nextProgress, 70f, 970f));

        // Antenna: 310–1000 ms, widening from 12% and heightening from 80% around a pivot at half
        // the stage width and 27% of its height, rising from 14 dp below.
        float antennaLandedProgress = normalizedProgress(nextProgress, 310f, 1000f);
        float antennaLandAmount = interpolator.getInterpolation(antennaLandedProgress);

        // Fox masks: 0–900 ms, shrinking from 1.86 to 1 around (46%, 59%) of the stage while
        // dropping from 30 dp above.
        float foxProgress = normalizedProgress(nextProgress, 0f, 900f);
        float foxEase = interpolator.getInterpolation(foxProgress);
        // The top mask fades in over 0–54 ms, holds 1 until 180 ms, fades out by 594 ms and then
        // stays 0; at 387 ms it is 1 - 207/414 = 0.5, the same as maskRevealOpacity.
        float maskOpacity = nextProgress < 54f
                ? normalizedProgress(nextProgress, 0f, 54f)
                : nextProgress < 180f
                ? 1f
                : nextProgress < 594f
                ? 1f - normalizedProgress(nextProgress, 180f, 594f)
                : 0f;
        float maskRevealOpacity = normalizedProgress(nextProgress, 180f, 594f);

        bodyImage.setAlpha(bodyAppear);
        bodyImage.setScaleX(0.86f + 0.14f * bodyAppear);
        bodyImage.setScaleY(0.86f + 0.14f * bodyAppear);
        bodyImage.setTranslationY(dpToPxFloat(7) * (1f - bodyAppear));

        antennaImage.setAlpha(antennaLandAmount);
        // Pivots use the layout-param sizes set in the constructor rather than measured sizes, so
        // they are correct before the first layout pass.
        antennaImage.setPivotX((float) container.getLayoutParams().width * 0.5f);
        antennaImage.setPivotY((float) container.getLayoutParams().height * 0.27f);
        antennaImage.setScaleX(0.12f + 0.88f * antennaLandAmount);
        antennaImage.setScaleY(0.8f + 0.2f * antennaLandAmount);
        antennaImage.setTranslationY(dpToPxFloat(14) * (1f - antennaLandAmount));

        float foxScale = 1.86f - 0.86f * foxEase;
        for (ImageView fox : (List<ImageView>) CollectionsKt.listOf(new ImageView[]{foxMaskTop, foxMaskBottom})) {
            fox.setPivotX((float) container.getLayoutParams().width * 0.46f);
            fox.setPivotY((float) container.getLayoutParams().height * 0.59f);
            fox.setScaleX(foxScale);
            fox.setScaleY(foxScale);
            fox.setTranslationY(-dpToPxFloat(30) * (1f - foxEase));
        }

        foxMaskTop.setAlpha(maskOpacity);
        foxMaskBottom.setAlpha(maskRevealOpacity);

        float footerProgress = normalizedProgress(nextProgress, 440f, 830f);
        // Cubic ease-out over 440–830 ms: halfway through, at 635 ms, the value is 1 - 0.5³ =
        // 0.875.
        float footerEase = 1f - (float) Math.pow(1f - footerProgress, 3);
        progress = footerEase;

        footerText.setAlpha(footerEase);
        footerText.setTranslationY(dpToPxFloat(6) * (1f - footerEase));
    }

    public final ImageView createImage(int drawableRes) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(drawableRes);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    public final void cancelAnimations() {
        handler.removeCallbacksAndMessages(null);
        if (revealAnimator != null) revealAnimator.cancel();
        if (exitAnimator != null) exitAnimator.cancel();
        revealAnimator = null;
        exitAnimator = null;
    }

    public static float normalizedProgress(float value, float start, float end) {
        // Maps start to 0 and end to 1 linearly before RangeClamp.clamp; 520 within 70–970 gives
        // 0.5.
        return RangeClamp.clamp((value - start) / (end - start));
    }

    public final int dpToPx(int value) {
        float density = getResources().getDisplayMetrics().density;
        // Truncates, unlike AppHelpers.dpToPx, which rounds; 130 dp at density 2.75 gives 357.
        return (int) (value * density);
    }

    public final float dpToPxFloat(int value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
