/*
 * Copies each animation frame's value into the progress bar and invalidates the bar so it redraws
 * with that value.
 */
package app.ui

import android.animation.ValueAnimator
import eu.ralnovik.android.designsystem.KProgressBar

public class ProgressAnimatorUpdater(private val progressBar: KProgressBar) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Throws ClassCastException unless the animator produces Float values.
        val progress = animation.animatedValue as Float
        progressBar.animatedValue = progress
        progressBar.invalidate()
    }
}
