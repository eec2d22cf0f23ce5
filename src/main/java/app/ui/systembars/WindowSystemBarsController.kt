/*
 * Implements system bar coloring on an Android window: icon appearance goes through a
 * WindowInsetsControllerCompat built from the window and root view, and bar colors are written to
 * the window as ARGB. With a null window the controller is null and every color write is skipped,
 * so calls change nothing. Each color setter applies the icon appearance first and then reads it
 * back to choose between the given color and its transformed form.
 */
package app.ui.systembars

import android.os.Build
import android.view.View
import android.view.Window
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowInsetsControllerCompat

class WindowSystemBarsController(
    rootView: View,
    private val window: Window?,
) : SystemBarsController {
    private val controller = window?.let { WindowInsetsControllerCompat(it, rootView) }

    override fun setStatusBarColor(
        color: Color,
        darkIcons: Boolean,
        transformColorForLightContent: (Color) -> Color,
    ) {
        // Icons are set first so the check below reads the appearance after this request, not the
        // previous one.
        setStatusBarIconsLight(
            isLight = darkIcons,
        )

        if (this.window != null) {
            // When dark icons were requested but could not be applied, the color is transformed instead.
            this.window.statusBarColor = when {
                // A null controller counts as light bars not in effect; with TRANSFORM, a
                // requested white then becomes white under a 30% black scrim.
                darkIcons && controller?.isAppearanceLightStatusBars != true -> {
                    transformColorForLightContent(color)
                }
                else -> {
                    color
                }
            }.toArgb()
        }
    }

    override fun setNavigationBarColor(
        color: Color,
        darkIcons: Boolean,
        navigationBarContrastEnforced: Boolean,
        transformColorForLightContent: (Color) -> Color,
    ) {

        if (controller != null) {
            controller.isAppearanceLightNavigationBars = darkIcons
        }

        // isNavigationBarContrastEnforced exists only from API 29, so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window?.isNavigationBarContrastEnforced = navigationBarContrastEnforced
        }

        if (this.window != null) {
            this.window.navigationBarColor = when {
                // Same fallback as the status bar, checked against the navigation bar appearance
                // set just above.
                darkIcons && controller?.isAppearanceLightNavigationBars != true -> {
                    transformColorForLightContent(color)
                }
                else -> {
                    color
                }
            }.toArgb()
        }

    }

    override fun setStatusBarIconsLight(isLight: Boolean) {
        if (controller != null) {
            controller.isAppearanceLightStatusBars = isLight
        }
    }
}
