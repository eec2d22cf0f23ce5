package talbetia

import android.animation.ValueAnimator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout

/** Moves the emoji along its circle: each animated value becomes the view's circle radius. */
class EmojiUpdateListener(private val view: ImageView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val params = view.layoutParams as ConstraintLayout.LayoutParams
        params.circleRadius = animation.animatedValue as Int
        view.layoutParams = params
    }
}
