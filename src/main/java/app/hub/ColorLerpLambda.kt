/*
 * Supplies a text size in sp, read from the progress state each time it is invoked.
 */
package app.hub

import androidx.compose.runtime.State
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

internal class ColorLerpLambda(
    private val start: Float,
    private val end: Float,
    private val progress: State<Float>
) : () -> TextUnit {
    override fun invoke(): TextUnit {
        // Progress 0 gives end and 1 gives start; for example, start 12, end 20 and progress 0.5
        // give 16.sp.
        return (end - (end - start) * progress.value).sp
    }
}
