/*
 * Icon size shrinks from 24.dp at progress 0 to 12.dp at progress 1.
 */
package app.hub

import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal class IconSizeLambda(private val progress: State<Float>) : () -> Dp {
    override fun invoke(): Dp = 24.dp - 12.dp * progress.value
}
