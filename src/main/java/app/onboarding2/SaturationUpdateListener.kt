/*
 * Animator listener that applies each animated value as the saturation of a shared color matrix
 * and sets the result as the icon's color filter.
 */
package app.onboarding2

import android.animation.ValueAnimator
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import app.binding.SwitchFormBinding

public class SaturationUpdateListener(
    private val colorMatrix: ColorMatrix,
    private val binding: SwitchFormBinding,
) : ValueAnimator.AnimatorUpdateListener {

    public override fun onAnimationUpdate(animation: ValueAnimator) {
        val matrix: ColorMatrix = colorMatrix
        val binding: SwitchFormBinding = this.binding
        val value: Any? = animation.getAnimatedValue()
        // The animator must produce Float values, or this cast throws; 0 gives grayscale and 1 the
        // original colors.
        matrix.setSaturation(value as Float)
        binding.iconImage.colorFilter = ColorMatrixColorFilter(matrix)
    }
}
