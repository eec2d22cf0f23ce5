/*
 * Supplies ready-made enabled and disabled content and background colours for buttons. Each
 * factory reads the light palette from LocalLightThemeColors at the point of the call, so it only
 * works inside composition. Reduced-alpha copies of palette colours produce the faded states.
 */
package ui.button

import androidx.compose.runtime.Composable

import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColors.LocalLightThemeColors

import androidx.compose.ui.graphics.Color

/**
 * Holds resolved Color values, unlike KButtonThemeColors, which holds palette keys plus separate
 * alphas.
 */
data class KButtonColors(
    val contentColorEnabled: Color,
    val backgroundColorEnabled: Color,
    val contentColorDisabled: Color,
    val backgroundColorDisabled: Color,
) {
    companion object KButtonColorsDefaults {
        @Composable
        fun secondaryColors(
        ): KButtonColors {
            // Every call reads the current composition local, so a different palette provided
            // higher in the tree changes the result.
            val themeColors = LocalLightThemeColors.current
            return KButtonColors(
                contentColorEnabled = themeColors.textPrimaryOnColor1,
                backgroundColorEnabled = themeColors.backgroundPurple2,
                contentColorDisabled = themeColors.textSecondary1.copy(alpha = 0.6f),
                backgroundColorDisabled = themeColors.backgroundQuinary.copy(alpha = 0.1f)
            )
        }

        /**
         * The enabled background is fully transparent, while the disabled state switches to an
         * opaque backgroundQuaternary2 with full textSecondary1 content.
         */
        @Composable
        fun outlineColors(
        ): KButtonColors {
            val themeColors = LocalLightThemeColors.current
            return KButtonColors(
                contentColorEnabled = themeColors.textPurple3,
                backgroundColorEnabled = Color.Transparent,
                contentColorDisabled = themeColors.textSecondary1,
                backgroundColorDisabled = themeColors.backgroundQuaternary2
            )
        }

        /**
         * The disabled pair is the same as in secondaryColors: textSecondary1 at 0.6 over
         * backgroundQuinary at 0.1.
         */
        @Composable
        fun tertiaryColors(
        ): KButtonColors {
            val themeColors = LocalLightThemeColors.current
            return KButtonColors(
                contentColorEnabled = themeColors.textPurple3,
                backgroundColorEnabled = themeColors.backgroundPurpleLighter,
                contentColorDisabled = themeColors.textSecondary1.copy(alpha = 0.6f),
                backgroundColorDisabled = themeColors.backgroundQuinary.copy(alpha = 0.1f)
            )
        }

        /**
         * Enabled and disabled values match apart from content alpha: enabled content is full
         * textSecondary1 while disabled content is at alpha 0.6, and both backgrounds are
         * backgroundQuinary at alpha 0.1.
         */
        @Composable
        fun disabledColors(
        ): KButtonColors {
            val themeColors = LocalLightThemeColors.current
            return KButtonColors(
                contentColorEnabled = themeColors.textSecondary1,
                backgroundColorEnabled = themeColors.backgroundQuinary.copy(alpha = 0.1f),
                contentColorDisabled = themeColors.textSecondary1.copy(alpha = 0.6f),
                backgroundColorDisabled = themeColors.backgroundQuinary.copy(alpha = 0.1f)
            )
        }
    }
}
