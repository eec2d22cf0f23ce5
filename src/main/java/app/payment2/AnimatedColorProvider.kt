/*
 * Returns a Color blended between two Long-encoded colors by the animatable's current progress: 0
 * gives fromColor and 1 gives toColor.
 */
package app.payment2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

class AnimatedColorProvider(
    private val fromColor: Long,
    private val toColor: Long,
    private val progress: Animatable<Float, AnimationVector1D>
) : () -> Color {
    override fun invoke(): Color {
        return lerp(Color(fromColor), Color(toColor), progress.value)
    }
}
