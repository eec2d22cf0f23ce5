/*
 * Header height shrinks from 114.dp at progress 0 to 48.dp at progress 1.
 */
package app.hub

import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal class HeaderHeightLambda(private val progress: State<Float>) : () -> Dp {
    override fun invoke(): Dp = 114.dp - 66.dp * progress.value
}
