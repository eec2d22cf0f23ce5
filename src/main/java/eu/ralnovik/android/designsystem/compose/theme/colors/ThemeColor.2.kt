package eu.ralnovik.android.designsystem.compose.theme.colors

import androidx.annotation.Keep

/**
 * Closed set of theme color keys; every subclass is a data object, so each key is a singleton
 * compared by identity and printed by its own name. Kept so shrinking does not strip or rename
 * them.
 */
@Keep
sealed class ThemeColor {

    @Keep
    data object backgroundPrimary : ThemeColor()

    @Keep
    data object backgroundSecondary : ThemeColor()

    @Deprecated("Use primary200 instead", ReplaceWith("Kard.color.primary200"))
    @Keep
    data object brandTertiary : ThemeColor()

    @Deprecated("Use neutral200 instead", ReplaceWith("Kard.color.neutral200"))
    @Keep
    data object backgroundTertiary : ThemeColor()

    /**
     * Deprecated with an empty message and no ReplaceWith, so callers get a warning but no
     * suggested token to move to.
     */
    @Deprecated("")
    @Keep
    data object backgroundQuaternary1 : ThemeColor()

    /**
     * Only some deprecations carry ReplaceWith; those without it give no quick-fix, so callers
     * must switch to the named token by hand.
     */
    @Deprecated("Use surfaceDisabledBold instead")
    @Keep
    data object backgroundQuaternary2 : ThemeColor()

    @Deprecated("Use surfaceDisabledBoldAlternate instead")
    @Keep
    data object backgroundQuaternary3 : ThemeColor()

    @Deprecated("Use surfaceQuaternary instead")
    @Keep
    data object backgroundQuaternary4 : ThemeColor()

    @Deprecated("Use surfaceNeutral instead")
    @Keep
    data object backgroundQuinary : ThemeColor()

    @Deprecated("Use surfacePrimary instead")
    @Keep
    data object backgroundPrimary1 : ThemeColor()

    @Deprecated("Use surfaceSecondary instead")
    @Keep
    data object backgroundSecondary1 : ThemeColor()

    @Deprecated("Use surfaceAlternate instead")
    @Keep
    data object backgroundPrimary2 : ThemeColor()

    @Deprecated("Use surfaceSecondaryAlternate instead")
    @Keep
    data object backgroundSecondary2 : ThemeColor()

    @Deprecated("Use surfaceBrand instead")
    @Keep
    data object backgroundPurple2 : ThemeColor()

    /**
     * ReplaceWith points at a Kard.color property rather than another ThemeColor object, so the
     * quick-fix moves callers off this class entirely.
     */
    @Deprecated("Use surfaceBrandOnColor instead", ReplaceWith("Kard.color.surfaceBrandOnColor"))
    @Keep
    data object backgroundAquaMuted : ThemeColor()

    @Deprecated("Use perenlink instead", ReplaceWith("Kard.color.perenlink"))
    @Keep
    data object backgroundButtonsPerenlink : ThemeColor()

    @Deprecated("Use onColorInverse instead", ReplaceWith("Kard.color.onColorInverse"))
    @Keep
    data object textPrimary2 : ThemeColor()

    @Deprecated(
        "Use textAlternate instead", ReplaceWith("Kard.color.textAlternate")
    )
    @Keep
    data object textSecondary2 : ThemeColor()

    /**
     * Not deprecated, like backgroundPrimary and backgroundSecondary; removing these would break
     * callers without any prior warning.
     */
    @Keep
    data object textPlaceholderDark : ThemeColor()

    /**
     * Shares its suggested replacement surfaceQuaternary with backgroundQuaternary4, so both old
     * keys map onto one new token.
     */
    @Deprecated("Use surfaceQuaternary instead")
    @Keep
    data object backgroundDark : ThemeColor()

    @Deprecated("Use surfaceFeedbackSuccess instead")
    @Keep
    data object backgroundPositive : ThemeColor()

    @Deprecated("Use surfaceFeedbackDanger instead")
    @Keep
    data object backgroundNegative : ThemeColor()

    @Deprecated("Use surfaceFeedbackDangerSubtlest instead")
    @Keep
    data object backgroundNegativeLighter : ThemeColor()

    @Deprecated("Use surfaceBrandColor instead")
    @Keep
    data object backgroundPurpleDarker1 : ThemeColor()

    @Deprecated("Use surfaceBrandOnColorAlternateBold instead")
    @Keep
    data object backgroundPurpleDarker2 : ThemeColor()

    @Deprecated("Use surfaceBrandSubtlest instead")
    @Keep
    data object backgroundPurpleLighter : ThemeColor()

    @Deprecated("Use surfaceBrandAlternateSubtle instead")
    @Keep
    data object backgroundPurple3 : ThemeColor()

    @Deprecated("Use surfaceBrandAlternateSubtlest instead")
    @Keep
    data object backgroundPurple1 : ThemeColor()

    @Deprecated("Use surfaceBrandGradientSubtle instead")
    @Keep
    data object backgroundGradientSecondary : ThemeColor()

    @Deprecated("Use backgroundBrandSubtlest instead")
    @Keep
    data object backgroundGradientTertiary : ThemeColor()

    @Deprecated("Use backgroundBrandBoldest instead")
    @Keep
    data object backgroundGradientPrimary : ThemeColor()

    @Deprecated("Use surfaceBrandGradient instead")
    @Keep
    data object backgroundGradientKard : ThemeColor()
}
