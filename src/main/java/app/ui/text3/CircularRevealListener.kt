package app.ui.text3

import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewTreeObserver
import kotlin.math.max

/**
 * Once [view] is laid out, shows it by growing a circle from ([x], [y]) to 1.1 times its larger
 * side (the inverse of the collapse ProfileActivity.finish plays), then calls [onEnd].
 */
class CircularRevealListener(
    private val view: View,
    private val x: Int,
    private val y: Int,
    private val onEnd: () -> Unit,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val animator = ViewAnimationUtils.createCircularReveal(view, x, y, 0f, (max(view.width, view.height) * 1.1).toFloat())
        animator.duration = 300
        view.visibility = View.VISIBLE
        animator.doOnEndCall(onEnd)
        animator.start()
    }
}

private fun android.animation.Animator.doOnEndCall(onEnd: () -> Unit) = addListener(object : android.animation.AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: android.animation.Animator) = onEnd()
})
