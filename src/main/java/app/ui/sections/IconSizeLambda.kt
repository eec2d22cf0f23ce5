package app.ui.sections

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// Interpolates the icon size from 112 dp down to 56 dp as the fraction grows
private class IconSizeLambda(val fraction: Float) : () -> Dp{
    override fun invoke(): Dp {
        val maxSize = 112f
        val minSize = 56f
        // Linear: fraction 0 gives 112 dp, 0.5 gives 84 dp, 1 gives 56 dp; it is not clamped
        // outside 0..1.
        val size = (maxSize - (maxSize - minSize) * fraction)
        return size.dp
    }
}
