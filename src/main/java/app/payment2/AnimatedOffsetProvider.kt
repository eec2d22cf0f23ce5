/*
 * Blends two text styles by the animatable's progress and returns the result typed as Any?. The
 * progress is read anew on each call.
 */
package app.payment2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.lerp

class AnimatedOffsetProvider(
    private val startOffset: TextStyle,
    private val endOffset: TextStyle,
    private val progress: Animatable<Float, AnimationVector1D>
) : () -> Any? {
    override fun invoke(): Any? {
        return lerp(startOffset, endOffset, progress.value)
    }
}
