/*
 * Image size grows from 16.dp at progress 0 to 64.dp at progress 1.
 */
package app.hub

import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal class ImageSizeLambda(private val progress: State<Float>) : () -> Dp {
    override fun invoke(): Dp = 64.dp - 48.dp * (1f - progress.value)
}
