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
import appearance.AppTheme
import e4.h2_2
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColors
import kaleidoscope.theme.AppColors
import kaleidoscope.theme.AppDarkColors
import o1.r1_2
import o1.t1_2
import p0.i_2
import app.core.x3_2
import app.core.z3_2
import theme.shapes.KaleidoscopeShapes
import theme.shapes.ShapesLocal

/**
 * Static local: changing the theme recomposes the whole provided subtree instead of tracking
 * individual readers, which suits a value that rarely changes.
 */
val AppThemeLocal = staticCompositionLocalOf { AppTheme.LIGHT }

@Composable
fun KaleidoscopeTheme(
    appTheme: AppTheme,
    lightStatusBars: Boolean = appTheme == AppTheme.LIGHT,
    content: @Composable () -> Unit
) {
    val currentView = LocalView.current

    // Previews run in edit mode without a hosting Activity, so the window setup is skipped there.
    if (!currentView.isInEditMode) {
        // SideEffect runs after every successful composition, so the window always reflects the
        // latest lightStatusBars.
        SideEffect {
            // The cast requires the view's context to be an Activity itself; a wrapped context
            // would throw here.
            val window = (currentView.context as Activity).window
            window.statusBarColor = t1_2.i(r1_2.k)
            // This call is limited to API 29 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                h2_2.a(window)
            }
            // Status and navigation bar icons share the same appearance
            val windowInsetsController = WindowCompat.getInsetsController(window, currentView)
            windowInsetsController.isAppearanceLightStatusBars = lightStatusBars
            windowInsetsController.isAppearanceLightNavigationBars = lightStatusBars
        }
    }
    // Every local read further down through the getters is provided here, so these providers must
    // wrap the scheme construction below.
    CompositionLocalProvider(
        AppThemeLocal provides appTheme,
        ThemeColors.LocalLightThemeColors provides ThemeColors.colorsOld(appTheme),
        ThemeColors.LocalDarkThemeColors provides when (appTheme) {
            // The when is exhaustive over AppTheme; a new theme value must get a palette here.
            AppTheme.LIGHT -> AppColors.Palette
            AppTheme.DARK -> AppDarkColors.DarkPalette
        },
        LocalTypography provides defaultTypography(),
        ShapesLocal.LocalShapes provides KaleidoscopeShapes(),
        AlphaPresets.defaultAlphas provides if (appTheme == AppTheme.LIGHT) AlphaPresets.lightAlphas else AlphaPresets.strongAlphas
    ) {
        // Built inside the provider so the getters see the typography supplied above rather than a
        // default.
        val typographyScheme = Typography(
            getTypography().displayLarge,
            getTypography().displayMedium,
            getTypography().displaySmall,
            getTypography().headlineLarge,
            getTypography().headlineMedium,
            getTypography().headlineSmall,
            getTypography().titleLarge,
            getTypography().titleMedium,
            getTypography().titleSmall,
            getTypography().bodyLarge,
            getTypography().bodyMedium,
            getTypography().bodySmall,
            getTypography().labelLarge,
            getTypography().labelLarge,
            getTypography().labelSmall,
        )
        val shapeScheme = Shapes(
            small = getShapes().small,
            medium = getShapes().medium,
            large = getShapes().large,
        )
        // Arguments are positional, so their order must match the ColorScheme constructor exactly;
        // reordering silently swaps roles.
        val colorScheme = ColorScheme(
            getColors().accent.primary,
            getColors().accent.onPrimary,
            getColors().container.primary,
            getColors().container.onPrimary,
            getColors().accent.inversePrimary,
            getColors().accent.secondary,
            getColors().accent.onPrimary,
            getColors().container.secondary,
            getColors().container.onSecondary,
            getColors().accent.tertiary,
            getColors().accent.tertiary,
            getColors().container.tertiary,
            getColors().container.onTertiary,
            getColors().backgrounds.background,
            getColors().backgrounds.onBackground,
            getColors().container.primary,
            getColors().container.onSurface,
            getColors().container.onPrimary,
            getColors().container.onSecondary,
            getColors().container.primary,
            getColors().container.inverseSurface,
            getColors().container.inverseOnSurface,
            getColors().accent.error,
            getColors().accent.error,
            getColors().container.error,
            getColors().container.error,
            getColors().outlines.outline,
            getColors().outlines.outlineVariant,
            getColors().backgrounds.background,
            r1_2.l,
            r1_2.l,
            r1_2.l,
            r1_2.l,
            r1_2.l,
            r1_2.l,
            r1_2.l
        )

        // Material components read these schemes, while app code reads the Kaleidoscope locals, so
        // both stay in sync from one appTheme.
        MaterialTheme(
            colorScheme = colorScheme,
            shapes = shapeScheme,
            typography = typographyScheme
        ) {
            val rippleLocal = z3_2.b_5
            // Ripples take their color from the old palette and use 0.04 alpha for all four
            // interaction states.
            val rippleConfiguration = x3_2(getColorsOld().rippleColor, i_2(0.04f, 0.04f, 0.04f, 0.04f))
            CompositionLocalProvider(rippleLocal provides rippleConfiguration) { content() }
        }
    }
}
