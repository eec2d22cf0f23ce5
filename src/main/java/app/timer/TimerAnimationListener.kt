/*
 * Closes the timer fragment one second after the animation it listens to ends. The other animator
 * callbacks do nothing.
 */
package app.timer

import android.animation.Animator
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TimerAnimationListener(
    private val fragment: TimerFragment,
) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) = Unit
    override fun onAnimationStart(animation: Animator) = Unit
    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) {
        // lifecycleScope cancels the pending close if the fragment is destroyed first.
        fragment.lifecycleScope.launch {
            delay(1_000)
            fragment.closeSelf()
        }
    }
}
