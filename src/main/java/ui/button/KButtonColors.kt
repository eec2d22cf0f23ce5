package ui.button

import androidx.compose.runtime.Composable

import eu.ralnovik.android.designsystem.compose.theme.colors.LocalLightThemeColors

import graphics.Color

/**
 * Resolved colors for a button in its enabled and disabled states; the defaults below read the
 * light theme only.
 */
data class KButtonColors(
    val contentColorEnabled: Color,
    val backgroundColorEnabled: Color,
    val contentColorDisabled: Color,
    val backgroundColorDisabled: Color,
) {
    /**
     * Each factory reads the current composition's light theme colors, so it must be called from a
     * composable.
     */
    object KButtonColorsDefaults {
        @Composable
        fun secondaryColors(
        ): KButtonColors {
            val themeColors = LocalLightThemeColors.current
            return KButtonColors(
                contentColorEnabled = themeColors.secondaryContent,
                backgroundColorEnabled = themeColors.secondaryBackground,
                contentColorDisabled = themeColors.mutedContent.copy(alpha = 0.6f),
                backgroundColorDisabled = themeColors.mutedBackground.copy(alpha = 0.1f)
            )
        }

        /**
         * Unlike the secondary and tertiary sets, the disabled colors here keep full alpha and use
         * a dedicated disabled background.
         */
        @Composable
        fun outlineColors(
        ): KButtonColors {
            val themeColors = LocalLightThemeColors.current
            return KButtonColors(
                contentColorEnabled = themeColors.outlineContent,
                backgroundColorEnabled = themeColors.outlineBackground,
                contentColorDisabled = themeColors.mutedContent,
                backgroundColorDisabled = themeColors.outlineDisabledBackground
            )
        }

        @Composable
        fun tertiaryColors(
        ): KButtonColors {
            val themeColors = LocalLightThemeColors.current
            return KButtonColors(
                contentColorEnabled = themeColors.tertiaryContent,
                backgroundColorEnabled = themeColors.tertiaryBackground,
                contentColorDisabled = themeColors.mutedContent.copy(alpha = 0.6f),
                backgroundColorDisabled = themeColors.mutedBackground.copy(alpha = 0.1f)
            )
        }

        /**
         * Enabled and disabled values match apart from content alpha: enabled content is full
         * mutedContent while disabled content is at alpha 0.6, and both backgrounds are
         * mutedBackground at alpha 0.1.
         */
        @Composable
        fun disabledColors(
        ): KButtonColors {
            val themeColors = LocalLightThemeColors.current
            return KButtonColors(
                contentColorEnabled = themeColors.mutedContent,
                backgroundColorEnabled = themeColors.mutedBackground.copy(alpha = 0.1f),
                contentColorDisabled = themeColors.mutedContent.copy(alpha = 0.6f),
                backgroundColorDisabled = themeColors.mutedBackground.copy(alpha = 0.1f)
            )
        }
    }
}
