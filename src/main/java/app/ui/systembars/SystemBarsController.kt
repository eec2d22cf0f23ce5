package app.ui.systembars

import androidx.compose.ui.graphics.Color

/**
 * Colours the status and navigation bars and sets whether their icons are drawn light.
 */
interface SystemBarsController {
    fun setStatusBarColor(
        color: Color,
        darkIcons: Boolean,
        transformColorForLightContent: (Color) -> Color,
    )

    fun setNavigationBarColor(
        color: Color,
        darkIcons: Boolean,
        navigationBarContrastEnforced: Boolean,
        transformColorForLightContent: (Color) -> Color,
    )

    fun setStatusBarIconsLight(isLight: Boolean)
}
