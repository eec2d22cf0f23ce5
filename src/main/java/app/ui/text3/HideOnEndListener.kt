package app.ui.text3

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/** Hides [view] when the animation it listens to ends (the collapse of a circular reveal). */
class HideOnEndListener(private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.INVISIBLE
    }
}
