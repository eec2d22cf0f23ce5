package app.payment2

import p.Animatable
import p.AnimationVector1D
import p2.TextStyle
import p2.o0_2

class AnimatedOffsetProvider(
    private val startOffset: TextStyle,
    private val endOffset: TextStyle,
    private val progress: Animatable<Float, AnimationVector1D>
) : () -> Object? {
    override fun invoke(): Object? {
        // Reads progress on every call, so the style follows the animation frame by frame, from
        // startOffset at 0 to endOffset at 1.
        return o0_2.a(startOffset, endOffset, progress.value)
    }
}
