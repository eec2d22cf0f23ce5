/*
 * Applies a status bar color and icon style through a SystemBarsController, passing TRANSFORM as
 * the light-content fallback; the navigation bar stays untouched.
 */
package app.ui.systembars

import androidx.compose.ui.graphics.Color

object SystemBarsSetter {
    @JvmStatic
    fun setSystemBarsColor(
        systemUiController: SystemBarsController,
        color: Color,
        darkIcons: Boolean,
    ) {
        systemUiController.setStatusBarColor(
            color = color,
            darkIcons = darkIcons,
            transformColorForLightContent = TRANSFORM,
        )
    }
}
