/*
 * Describes button colours as palette keys with separate alpha factors. Named presets fill them in
 * per button style, and withContentColorEnabled derives variants.
 */
package ui.button

import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor

/**
 * Each alpha defaults to 1f, meaning full opacity. There is no alpha field for enabled content.
 */
data class KButtonThemeColors(
    val contentColorEnabled: ThemeColor,
    val backgroundColorEnabled: ThemeColor,
    val contentColorDisabled: ThemeColor,
    val backgroundColorDisabled: ThemeColor,
    val backgroundColorEnabledAlpha: Float = 1f,
    val contentColorDisabledAlpha: Float = 1f,
    val backgroundColorDisabledAlpha: Float = 1f,
) {
    companion object KButtonThemeColorsPresets {
        /**
         * Enabled and disabled use the same colours, so only the alphas set the states apart:
         * content at 0.6 and background at 0.3 when disabled.
         */
        fun primaryPreset(): KButtonThemeColors {
            return KButtonThemeColors(
                contentColorEnabled = ThemeColor.textPrimaryOnColor1,
                backgroundColorEnabled = ThemeColor.backgroundDark,
                contentColorDisabled = ThemeColor.textPrimaryOnColor1,
                backgroundColorDisabled = ThemeColor.backgroundDark,
                contentColorDisabledAlpha = 0.6f,
                backgroundColorDisabledAlpha = 0.3f
            )
        }

        /**
         * All alphas stay at 1f, so the disabled state comes only from switching to different
         * palette colours.
         */
        fun secondaryPreset(): KButtonThemeColors {
            return KButtonThemeColors(
                contentColorEnabled = ThemeColor.textPrimaryOnColor1,
                backgroundColorEnabled = ThemeColor.backgroundPurple2,
                contentColorDisabled = ThemeColor.textSecondary1,
                backgroundColorDisabled = ThemeColor.backgroundQuaternary2
            )
        }

        fun tertiaryPreset(): KButtonThemeColors {
            return KButtonThemeColors(
                contentColorEnabled = ThemeColor.textPurple3,
                backgroundColorEnabled = ThemeColor.backgroundPurpleLighter,
                contentColorDisabled = ThemeColor.textSecondary1,
                backgroundColorDisabled = ThemeColor.backgroundQuinary,
                contentColorDisabledAlpha = 0.6f,
                backgroundColorDisabledAlpha = 0.1f
            )
        }

        /**
         * Gives the same values as KButtonColors.disabledColors: backgroundQuinary at 0.1 in both
         * states, and content at 0.6 only when disabled.
         */
        fun quinaryPreset(): KButtonThemeColors {
            return KButtonThemeColors(
                contentColorEnabled = ThemeColor.textSecondary1,
                backgroundColorEnabled = ThemeColor.backgroundQuinary,
                contentColorDisabled = ThemeColor.textSecondary1,
                backgroundColorDisabled = ThemeColor.backgroundQuinary,
                backgroundColorEnabledAlpha = 0.1f,
                contentColorDisabledAlpha = 0.6f,
                backgroundColorDisabledAlpha = 0.1f
            )
        }

        /**
         * Both backgrounds are transparent and also set to alpha 0. Content fades to 0.6 when
         * disabled.
         */
        fun transparentPreset(): KButtonThemeColors {
            return KButtonThemeColors(
                contentColorEnabled = ThemeColor.textSecondary1,
                backgroundColorEnabled = ThemeColor.transparent,
                contentColorDisabled = ThemeColor.textSecondary1,
                backgroundColorDisabled = ThemeColor.transparent,
                backgroundColorEnabledAlpha = 0f,
                contentColorDisabledAlpha = 0.6f,
                backgroundColorDisabledAlpha = 0f
            )
        }
    }

    /**
     * Only the enabled content colour changes; the disabled colours and all alphas are carried
     * over from this instance.
     */
    fun withContentColorEnabled(contentColor: ThemeColor) = copy(contentColorEnabled = contentColor)
}
