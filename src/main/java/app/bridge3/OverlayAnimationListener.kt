/*
 * Drives a SplashView from a ValueAnimator, with mode picking the behaviour. Mode 0 copies the
 * animated value into progress. Mode 1 plays an exit that fades, shrinks and shifts the view's
 * parts. Any other mode removes the view from its parent once the animation ends.
 */
package app.bridge3

import android.animation.ValueAnimator
import android.view.ViewGroup
import android.widget.FrameLayout
import util.RangeClamp

class OverlayAnimationListener(
    val target: SplashView,
    val mode: Int,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            MODE_PROGRESS -> target.applyProgress(animation.animatedValue as Float)

            MODE_EXIT -> {
                val exitDurationMs = 280f
                // The fraction is stretched by 330/280, so the unclamped value reaches 1 at
                // fraction 280/330 ≈ 0.85. Fraction 0.5 gives about 0.59.
                val exitProgress = RangeClamp.clamp(animation.animatedFraction * 330f / exitDurationMs)
                val interpolation = target.easeInterpolator.getInterpolation(exitProgress)
                val fade = 1f - interpolation
                // Shrinks from 1.0 to 0.92 as the interpolation goes from 0 to 1.
                val scale = 1f - 0.08f * interpolation
                with(target) {
                    background.alpha = fade
                    container.alpha = fade
                    container.scaleX = scale
                    container.scaleY = scale
                    container.translationY = -dpToPxFloat(5) * interpolation
                    // Footer opacity also scales with the view's current progress, so a footer
                    // that is only partly shown fades from its partial level.
                    footerText.alpha = fade * progress
                    footerText.translationY = dpToPxFloat(5) * interpolation
                }
            }

            else -> {
                // Once the animation has ended, detach the view from its parent a single time
                if (animation.animatedFraction >= 1f && target.finished.not()) {
                    // The flag is set before cancelAnimations, so any update that arrives again
                    // finds it set and does nothing. The ViewGroup fallback runs only when the
                    // parent is not a FrameLayout; with no parent nothing is removed.
                    target.finished = true
                    target.cancelAnimations()
                    (target.parent as? FrameLayout)?.removeView(target)
                        ?: (target.parent as? ViewGroup)?.removeView(target)
                }
            }
        }
    }

    private companion object {
        const val MODE_PROGRESS = 0
        const val MODE_EXIT = 1
    }
}
