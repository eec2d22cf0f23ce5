package eu.ralnovik.android.designsystem.compose.theme.colors

import androidx.annotation.Keep

@Keep
@Suppress("DEPRECATION")
sealed class ThemeColor {

    // Icon
    @Keep
    data object iconPrimary : ThemeColor()

    @Keep
    data object iconSecondary : ThemeColor()

    /**
     * Deprecated tokens stay listed so existing callers still compile; deleting one breaks every
     * exhaustive `when` that names it.
     */
    @Deprecated("Use iconSecondary instead")
    @Keep
    data object iconSecondary1 : ThemeColor()

    @Deprecated("Use iconSecondarySubtle instead")
    @Keep
    data object iconSecondary2 : ThemeColor()

    @Keep
    data object iconSecondarySubtle : ThemeColor()

    @Keep
    data object iconTertiary : ThemeColor()

    @Keep
    data object iconTertiarySubtle : ThemeColor()

    @Keep
    data object iconOnColor : ThemeColor()

    @Keep
    data object iconOnLightColor : ThemeColor()

    @Deprecated("Use iconOnColor instead")
    @Keep
    data object iconPrimaryOnColor : ThemeColor()

    @Keep
    data object iconInverted : ThemeColor()

    @Keep
    data object iconFeedbackSuccess : ThemeColor()

    @Deprecated("Use iconFeedbackSuccess instead")
    @Keep
    data object iconPositive : ThemeColor()

    @Keep
    data object iconFeedbackDanger : ThemeColor()

    @Deprecated("Use iconFeedbackDanger instead")
    @Keep
    data object iconNegative : ThemeColor()

    @Keep
    data object iconFeedbackWarning : ThemeColor()

    @Deprecated("Use iconBrandAlternate instead")
    @Keep
    data object iconPurple1 : ThemeColor()

    @Deprecated("Use iconBrandAlternateSubtle instead")
    @Keep
    data object iconPurple2 : ThemeColor()

    @Deprecated("Use iconBrand instead")
    @Keep
    data object iconPurple3 : ThemeColor()

    @Deprecated("Use iconBrandOnDarkColorSubtle instead")
    @Keep
    data object iconPurpleSecondary : ThemeColor()

    /**
     * Unlike the other deprecated tokens, this one names no replacement.
     */
    @Deprecated("")
    @Keep
    data object iconPurpleLighter : ThemeColor()

    // Surface
    @Keep
    data object surfaceAccentBlue : ThemeColor()

    @Keep
    data object surfaceAccentBlueBold : ThemeColor()

    @Keep
    data object surfaceAccentCoral : ThemeColor()

    @Keep
    data object surfaceAccentCoralSubtle : ThemeColor()

    @Keep
    data object surfaceAccentCyan : ThemeColor()

    @Keep
    data object surfaceAccentCyanSubtle : ThemeColor()

    @Keep
    data object surfaceAccentGreen : ThemeColor()

    @Keep
    data object surfaceAccentLightBlue : ThemeColor()
}
