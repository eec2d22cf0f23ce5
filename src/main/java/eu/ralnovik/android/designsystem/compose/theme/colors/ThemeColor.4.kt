package eu.ralnovik.android.designsystem.compose.theme.colors

import androidx.annotation.Keep

// Text colour tokens, plus transparent and unspecified, each a data object whose
// equals, hashCode and toString come from its name.
@Keep
sealed class ThemeColor {
    @Keep
    data object unspecified : ThemeColor()

    /**
     * transparent is a separate object from unspecified, so the two never compare equal.
     */
    @Keep
    data object transparent : ThemeColor()

    /**
     * Deprecated tokens are still full subclasses, so an exhaustive when over ThemeColor must keep
     * a branch for each of them until they are deleted.
     */
    @Deprecated("Use textOnColor instead")
    @Keep
    data object textPrimaryOnColor1 : ThemeColor()

    @Keep
    data object textTertiary : ThemeColor()

    @Keep
    data object textSecondary : ThemeColor()

    @Deprecated("Use textBrandAlternateSubtle instead")
    @Keep
    data object textPurple2 : ThemeColor()

    @Keep
    data object textFeedbackSuccess : ThemeColor()

    @Keep
    data object textFeedbackDanger : ThemeColor()

    @Keep
    data object textFeedbackWarning : ThemeColor()

    @Keep
    data object textOnLightColor : ThemeColor()

    @Keep
    data object textSecondarySubtle : ThemeColor()

    @Deprecated("Use textSecondary instead")
    @Keep
    data object textSecondary1 : ThemeColor()

    @Keep
    data object textPrimary : ThemeColor()

    @Deprecated("Use textSecondarySubtle instead")
    @Keep
    data object textSecondary2 : ThemeColor()

    @Deprecated("Use textFeedbackDanger instead")
    @Keep
    data object textNegative : ThemeColor()

    @Keep
    data object textOnColor : ThemeColor()

    @Deprecated("Use textFeedbackSuccess instead")
    @Keep
    data object textPositive : ThemeColor()

    /**
     * textPositiveValue is its own object, not an alias of textPositive or textFeedbackSuccess, so
     * they compare unequal.
     */
    @Keep
    data object textPositiveValue : ThemeColor()

    /**
     * Likewise textNegativeValue never equals textNegative or textFeedbackDanger.
     */
    @Keep
    data object textNegativeValue : ThemeColor()

    @Deprecated("Use textBrand instead")
    @Keep
    data object textPurple3 : ThemeColor()

    @Deprecated("Use textBrandAlternate instead")
    @Keep
    data object textPurple1 : ThemeColor()

    @Deprecated("Use textBrandOnColor instead")
    @Keep
    data object textPurpleUltraLight : ThemeColor()

    @Keep
    data object textInverted : ThemeColor()

    @Deprecated("Use textInverted instead")
    @Keep
    data object textPrimaryOnColor2 : ThemeColor()

    @Deprecated("Use textBrandOnColorSubtle instead")
    @Keep
    data object textPurpleLighter2 : ThemeColor()

    @Deprecated("Use textBrandOnDarkColorBold instead")
    @Keep
    data object textPurpleUltraLight2 : ThemeColor()

    @Deprecated("Use textBrandOnDarkColorAlternate instead")
    @Keep
    data object textPurpleLighter1 : ThemeColor()

    @Deprecated("Use textBrandOnDarkColor instead")
    @Keep
    data object textPurpleLighter3 : ThemeColor()
}
