/*
 * Sets up the app's Compose theme: KaleidoscopeTheme makes the status bar transparent and sets bar
 * icon appearance, publishes palette, typography, shapes and alphas through composition locals,
 * then maps those values onto a Material 3 theme and a ripple setting before drawing content. The
 * Material schemes are built inside the provider block because they read the locals through the
 * accessors.
 */
package app.theme2

import android.app.Activity
import android.os.Build
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat
import app.kaleidoscope.AlphaPresets
import app.typography.LocalTypography
import app.typography.defaultTypography
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColors
import kaleidoscope.theme.AppColors
import kaleidoscope.theme.AppDarkColors
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.RippleConfiguration
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import theme.shapes.KaleidoscopeShapes
import theme.shapes.ShapesLocal

/**
 * As a static local, a change of the provided theme recomposes the whole subtree under the
 * provider, not only its readers.
 */
val AppThemeLocal = staticCompositionLocalOf { AppTheme.LIGHT }

/**
 * lightStatusBars defaults to true only for AppTheme.LIGHT, giving dark icons on a light
 * background; it drives both status and navigation bar icons.
 */
@Composable
fun KaleidoscopeTheme(
    appTheme: AppTheme,
    lightStatusBars: Boolean = appTheme == AppTheme.LIGHT,
    content: @Composable () -> Unit
) {
    val currentView = LocalView.current

    // Skipped in layout preview, where there is no real window to change.
    if (!currentView.isInEditMode) {
        // SideEffect runs after each successful composition, so the bar settings follow the latest
        // lightStatusBars value.
        SideEffect {
            val window = (currentView.context as Activity).window
            window.statusBarColor = Color.Transparent.toArgb()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // This property exists only from API 29, hence the check; turning it off stops the
                // system drawing a contrast scrim behind the navigation bar.
                window.isNavigationBarContrastEnforced = false
            }
            // Status and navigation bar icons share the same appearance
            val windowInsetsController = WindowCompat.getInsetsController(window, currentView)
            windowInsetsController.isAppearanceLightStatusBars = lightStatusBars
            windowInsetsController.isAppearanceLightNavigationBars = lightStatusBars
        }
    }
    CompositionLocalProvider(
        AppThemeLocal provides appTheme,
        ThemeColors.LocalLightThemeColors provides ThemeColors.paletteFor(appTheme),
        ThemeColors.LocalDarkThemeColors provides when (appTheme) {
            AppTheme.LIGHT -> AppColors.Palette
            AppTheme.DARK -> AppDarkColors.DarkPalette
        },
        LocalTypography provides defaultTypography(),
        ShapesLocal.LocalShapes provides KaleidoscopeShapes(),
        AlphaPresets.LocalKaleidoscopeAlphas provides if (appTheme == AppTheme.LIGHT) AlphaPresets.LightAlphas else AlphaPresets.StrongAlphas
    ) {
        // Fills Typography's fifteen slots positionally, in display, headline, title, body, label
        // order; body2SemiBold fills both labelLarge and labelMedium.
        val typographyScheme = Typography(
            getTypography().title1ExtraBold,
            getTypography().title1Bold,
            getTypography().title2ExtraBold,
            getTypography().title2Bold,
            getTypography().title3Bold,
            getTypography().title4Bold,
            getTypography().title3SemiBold,
            getTypography().title4SemiBold,
            getTypography().body1SemiBold,
            getTypography().body1Medium,
            getTypography().body2Medium,
            getTypography().body3Medium,
            getTypography().body2SemiBold,
            getTypography().body2SemiBold,
            getTypography().body3SemiBold,
        )
        // Only small, medium and large are set; extraSmall and extraLarge keep Material's
        // defaults.
        val shapeScheme = Shapes(
            small = getShapes().small,
            medium = getShapes().medium,
            large = getShapes().large,
        )
        // Arguments are positional in ColorScheme's constructor order, beginning primary,
        // onPrimary, primaryContainer, so moving a line changes which role a color fills; the last
        // seven slots get Color.Unspecified.
        val colorScheme = ColorScheme(
            getColors().surface.brand,
            getColors().text.onColor,
            getColors().surface.brandSubtlest,
            getColors().text.brand,
            getColors().surface.brandOnColor,
            getColors().surface.secondary,
            getColors().text.primary,
            getColors().surface.secondaryAlternate,
            getColors().text.primary,
            getColors().surface.tertiary,
            getColors().text.primary,
            getColors().surface.tertiaryBold,
            getColors().text.primary,
            getColors().background.primary,
            getColors().text.primary,
            getColors().surface.primary,
            getColors().text.primary,
            getColors().surface.secondary,
            getColors().text.secondary,
            getColors().surface.brand,
            getColors().surface.inverted,
            getColors().text.inverted,
            getColors().surface.feedbackDanger,
            getColors().text.onColor,
            getColors().surface.feedbackDangerSubtlest,
            getColors().text.feedbackDanger,
            getColors().border.bold,
            getColors().border.subtle,
            getColors().background.primary,
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified
        )

        MaterialTheme(
            colorScheme = colorScheme,
            shapes = shapeScheme,
            typography = typographyScheme
        ) {
            val rippleLocal = LocalRippleConfiguration
            // Ripples use the older palette's textPrimary with alpha 0.04 for each of the four
            // interaction states, whatever the theme.
            val rippleConfiguration = RippleConfiguration(getColorsOld().textPrimary, RippleAlpha(0.04f, 0.04f, 0.04f, 0.04f))
            CompositionLocalProvider(rippleLocal provides rippleConfiguration) { content() }
        }
    }
}
