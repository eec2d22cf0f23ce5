/*
 * Brings an emoji image to its final scale, full opacity and a target integer value, either
 * animated over a random duration or set at once. The work runs inside the lifecycle owner's
 * coroutine scope.
 */
package talbetia

import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlin.random.Random

fun animateEmoji(
    view: ImageView,
    lifecycleOwner: LifecycleOwner,
    targetValue: Int,
    scale: Double,
    animate: Boolean,
) {
    lifecycleOwner.lifecycleScope.launch {
        // A separate random value between 750 and 1249 ms is picked on each call, so emojis
        // started together finish at different times.
        val duration = Random.nextLong(750, 1_250)
        if (animate) {
            // Scale overshoots its target before settling and is given a 250 ms start delay.
            view.animate()
                .setDuration(duration)
                .setStartDelay(250L)
                .setInterpolator(AnticipateOvershootInterpolator())
                .scaleX(scale.toFloat())
                .scaleY(scale.toFloat())
                .start()
            view.animate()
                .setDuration(duration)
                .setInterpolator(AccelerateInterpolator())
                .alpha(1f)
                .start()
            // Animates an int up to targetValue over the same duration and passes each update to
            // EmojiUpdateListener for this view.
            ValueAnimator.ofInt(targetValue).apply {
                this.duration = duration
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener(EmojiUpdateListener(view))
                start()
            }
        } else {
            view.scaleX = scale.toFloat()
            view.scaleY = scale.toFloat()
            view.alpha = 1f
            // The view's parent must be a ConstraintLayout, otherwise this cast throws.
            val params = view.layoutParams as ConstraintLayout.LayoutParams
            params.circleRadius = targetValue
            view.layoutParams = params
        }
    }
}
