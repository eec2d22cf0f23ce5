/*
 * Holds the theme color tokens a select field uses for its text, helper text, background and
 * icons, with separate tokens for the enabled, disabled and empty states.
 */
package select

import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor

data class KSelectColors(
    val disableTextColor: ThemeColor,
    val emptyTextColor: ThemeColor,
    val textColor: ThemeColor,
    val helperTextColor: ThemeColor,
    val disableHelperTextColor: ThemeColor,
    val backgroundColor: ThemeColor,
    val disabledBackgroundColor: ThemeColor,
    val iconTintColor: ThemeColor,
    val disableIconTintColor: ThemeColor,
) {

    internal object Defaults {
        /**
         * In this set the enabled and disabled icon tints are the same token, so icons do not
         * change color when the field is disabled.
         */
        fun create(): KSelectColors = KSelectColors(
            disableTextColor = ThemeColor.textSecondary2,
            emptyTextColor = ThemeColor.textSecondary1,
            textColor = ThemeColor.textPrimary,
            helperTextColor = ThemeColor.textSecondary1,
            disableHelperTextColor = ThemeColor.textSecondary2,
            backgroundColor = ThemeColor.backgroundPrimary1,
            disabledBackgroundColor = ThemeColor.backgroundTertiary1,
            iconTintColor = ThemeColor.iconTertiary,
            disableIconTintColor = ThemeColor.iconTertiary,
        )
    }
}
