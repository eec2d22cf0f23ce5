/*
 * Describes how a title chip is filled: one theme color with an alpha, or a color list drawn as a
 * gradient that may animate.
 */
package background

import androidx.compose.ui.graphics.Color

import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor

sealed class Background {
    data class StaticColor(
        val backgroundColor: ThemeColor,
        val alpha: Float = 1f,
    ) : Background()

    /**
     * animationSpeed is the duration in milliseconds of one gradient sweep.
     */
    data class GradiantColor(
        val backgroundColors: List<Color>,
        val animated: Boolean = true,
        val animationSpeed: Int = 3000,
    ) : Background()
}
