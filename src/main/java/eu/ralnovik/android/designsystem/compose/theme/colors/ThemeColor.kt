/*
 * Defines a closed set of named colour tokens plus two value-carrying variants, a single ARGB
 * colour and a list of gradient stops, all sharing a `hexa` list and an `alpha`. Every named token
 * is a parameterless data object, so each carries the default one-element `hexa` and alpha 1, and
 * tokens differ only by type. Many tokens are deprecated and point to a replacement, but they stay
 * declared so existing callers and name lookups keep working. `findByName` turns a string into a
 * token at runtime by reflecting over the direct sealed subclasses and matching their simple names
 * without regard to case.
 */
package eu.ralnovik.android.designsystem.compose.theme.colors

import androidx.annotation.FloatRange
import androidx.annotation.Keep

/**
 * Keeping the class and each subtype stops code shrinking from removing or renaming them;
 * `findByName` compares runtime simple names, so a renamed subtype would no longer match its
 * source name.
 */
@Keep
@Suppress("DEPRECATION")
sealed class ThemeColor(
    val hexa: List<Long> = listOf(0x00000000),
    @FloatRange(from = 0.0, to = 1.0) open val alpha: Float = 1f,
) {
    /**
     * As a data object, each token is a singleton whose `toString` returns its declared name and
     * whose `equals` holds only for the same object.
     */
    @Keep
    data object accentBlue1 : ThemeColor()

    @Keep
    data object accentBlue2 : ThemeColor()

    @Keep
    data object accentCoral1 : ThemeColor()

    @Keep
    data object accentCoral2 : ThemeColor()

    @Keep
    data object accentCyan1 : ThemeColor()

    @Keep
    data object accentCyan2 : ThemeColor()

    @Keep
    data object accentLightBlue1 : ThemeColor()

    @Keep
    data object accentLightBlue2 : ThemeColor()

    @Keep
    data object accentLightYellow1 : ThemeColor()

    @Keep
    data object accentLightYellow2 : ThemeColor()

    @Keep
    data object accentLime1 : ThemeColor()

    @Keep
    data object accentLime2 : ThemeColor()

    @Keep
    data object accentMagenta : ThemeColor()

    @Keep
    data object accentOrange1 : ThemeColor()

    @Keep
    data object accentOrange2 : ThemeColor()

    @Keep
    data object accentPink1 : ThemeColor()

    @Keep
    data object accentPink2 : ThemeColor()

    @Keep
    data object accentYellow1 : ThemeColor()

    @Keep
    data object accentYellow2 : ThemeColor()

    /**
     * Deprecated tokens stay real subtypes, so `findByName("backgroundBlack1")` still returns this
     * object, with no deprecation warning, because the lookup goes through reflection.
     */
    @Keep
    @Deprecated("Use surfaceBlack instead")
    data object backgroundBlack1 : ThemeColor()

    @Keep
    @Deprecated("Use surfaceInvertedBoldAlternate instead")
    data object backgroundBlack2 : ThemeColor()

    @Keep
    @Deprecated("Use surfaceInvertedBold instead")
    data object backgroundBlack3 : ThemeColor()

    @Keep
    data object backgroundBrand : ThemeColor()

    @Keep
    data object backgroundBrandBoldest : ThemeColor()

    @Keep
    data object backgroundBrandSubtlest : ThemeColor()

    /**
     * Also serves as the result of `findByName` when a name matches a subtype that has no object
     * instance.
     */
    @Keep
    data object surfaceFeedbackDanger : ThemeColor()

    /**
     * Returned by `findByName` when no subtype name matches the given string.
     */
    @Keep
    data object transparent : ThemeColor()

    companion object {
        // The last subtype whose simple name matches wins; a match without an object
        // instance yields surfaceFeedbackDanger, no match yields transparent.
        fun findByName(name: String): ThemeColor {
            // `sealedSubclasses` needs the full kotlin-reflect library at runtime and lists only
            // direct subclasses, which covers every subtype declared here.
            return ThemeColor::class.sealedSubclasses.let { subclasses ->
                var found: ThemeColor = subclasses.findLast {
                    // The match is exact apart from case, so "backgroundTertiary" never resolves
                    // to `backgroundTertiary1` or the other numbered variants.
                    name.equals(it.simpleName ?: "", ignoreCase = true)
                }?.let { it.objectInstance ?: surfaceFeedbackDanger } ?: transparent
                found
            }
        }
    }


    @Keep
    data object backgroundPrimary : ThemeColor()

    @Keep
    data object backgroundSecondary : ThemeColor()

    /**
     * The `ReplaceWith` expression lets the IDE rewrite call sites automatically; entries that
     * give only a message offer no automatic replacement.
     */
    @Deprecated("Use primary200 instead", ReplaceWith("Kard.color.primary200"))
    @Keep
    data object brandTertiary : ThemeColor()

    @Deprecated("Use neutral200 instead", ReplaceWith("Kard.color.neutral200"))
    @Keep
    data object backgroundTertiary : ThemeColor()

    /**
     * An empty message marks the token as deprecated without naming any successor.
     */
    @Deprecated("")
    @Keep
    data object backgroundQuaternary1 : ThemeColor()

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

    @Keep
    data object textPlaceholderDark : ThemeColor()

    /**
     * Both this token and `backgroundQuaternary4` name the same successor, yet they stay distinct
     * objects and are not equal to each other or to it.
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


    // Icon
    @Keep
    data object iconPrimary : ThemeColor()

    @Keep
    data object iconSecondary : ThemeColor()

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

    /**
     * Despite its name, this is an ordinary token with the default `hexa` and alpha;
     * `findByName("unspecified")` returns it rather than the `transparent` fallback.
     */
    @Keep
    data object unspecified : ThemeColor()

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

    @Deprecated("Use textFeedbackDanger instead")
    @Keep
    data object textNegative : ThemeColor()

    @Keep
    data object textOnColor : ThemeColor()

    @Deprecated("Use textFeedbackSuccess instead")
    @Keep
    data object textPositive : ThemeColor()

    @Keep
    data object textPositiveValue : ThemeColor()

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

    /** A colour given by its ARGB value rather than by the palette. */
    @Keep
    data class customColor(val color: Long) : ThemeColor(listOf(color))

    /** A gradient given by its ARGB stops. */
    @Keep
    data class customGradient(val stops: List<Long>) : ThemeColor(stops)

    /**
     * These numbered entries are separate from the deprecated `backgroundTertiary` and are
     * themselves not deprecated.
     */
    @Keep
    data object backgroundTertiary1 : ThemeColor()

    @Keep
    data object backgroundTertiary2 : ThemeColor()

    @Keep
    data object backgroundTertiary3 : ThemeColor()

    @Keep
    data object backgroundTertiary4 : ThemeColor()

    @Keep
    data object backgroundWhite : ThemeColor()

    @Keep
    data object borderBold : ThemeColor()

    @Keep
    data object borderBrand : ThemeColor()

    @Keep
    data object borderBrandOnDarkColor : ThemeColor()

    @Keep
    data object borderFeedbackDanger : ThemeColor()

    @Keep
    data object borderFeedbackSuccess : ThemeColor()

    @Keep
    data object borderFeedbackWarning : ThemeColor()

    @Keep
    data object borderFocused : ThemeColor()

    @Keep
    data object borderInvertedBold : ThemeColor()

    @Keep
    data object borderOnDarkColor : ThemeColor()

    @Keep
    data object borderSubtle : ThemeColor()

    @Keep
    data object borderSubtlest : ThemeColor()

    @Keep
    data object borderUpdate : ThemeColor()

    /**
     * Although prefixed "custom", these are data objects rather than value-carrying classes, so
     * `findByName` returns them directly.
     */
    @Keep
    data object customBannerTeenBlue : ThemeColor()

    @Keep
    data object customBannerTeenGradientGrey : ThemeColor()

    @Keep
    data object customBannerTeenGradientLightGrey : ThemeColor()

    @Keep
    data object customBannerTeenGreen : ThemeColor()

    /**
     * `findByName("customGradientHomeBottomBar")` returns this object, while
     * `findByName("customGradient")` hits the data class and falls back to
     * `surfaceFeedbackDanger`.
     */
    @Keep
    data object customGradientHomeBottomBar : ThemeColor()

    @Keep
    data object iconAccentBlue : ThemeColor()

    @Keep
    data object iconAccentBlueBold : ThemeColor()

    @Keep
    data object iconAccentCoral : ThemeColor()

    @Keep
    data object iconAccentCoralSubtle : ThemeColor()

    @Keep
    data object iconAccentCyan : ThemeColor()

    @Keep
    data object iconAccentCyanSubtle : ThemeColor()

    @Keep
    data object iconAccentGreen : ThemeColor()

    @Keep
    data object iconAccentLightBlue : ThemeColor()

    @Keep
    data object iconAccentLightBlueSubtle : ThemeColor()

    @Keep
    data object iconAccentLime : ThemeColor()

    @Keep
    data object iconAccentLimeSubtle : ThemeColor()

    @Keep
    data object iconAccentMagenta : ThemeColor()

    @Keep
    data object iconAccentNeon : ThemeColor()

    @Keep
    data object iconAccentNeonSubtle : ThemeColor()

    @Keep
    data object iconAccentOrange : ThemeColor()

    @Keep
    data object iconAccentOrangeSubtle : ThemeColor()

    @Keep
    data object iconAccentPink : ThemeColor()

    @Keep
    data object iconAccentPinkSubtle : ThemeColor()

    @Keep
    data object iconBrand : ThemeColor()

    @Keep
    data object iconBrandAlternate : ThemeColor()

    @Keep
    data object iconBrandAlternateInverted : ThemeColor()

    @Keep
    data object iconBrandAlternateSubtle : ThemeColor()

    @Keep
    data object iconBrandOnColor : ThemeColor()

    @Keep
    data object iconBrandOnDarkColorBold : ThemeColor()

    @Keep
    data object iconBrandOnDarkColorSubtle : ThemeColor()

    @Keep
    data object iconBrandOnDarkColorSubtlest : ThemeColor()

    @Keep
    data object surfaceAccentLightBlueSubtle : ThemeColor()

    @Keep
    data object surfaceAccentLime : ThemeColor()

    @Keep
    data object surfaceAccentLimeSubtle : ThemeColor()

    @Keep
    data object surfaceAccentMagenta : ThemeColor()

    @Keep
    data object surfaceAccentNeon : ThemeColor()

    @Keep
    data object surfaceAccentNeonSubtle : ThemeColor()

    @Keep
    data object surfaceAccentOrange : ThemeColor()

    @Keep
    data object surfaceAccentOrangeSubtle : ThemeColor()

    @Keep
    data object surfaceAccentPink : ThemeColor()

    @Keep
    data object surfaceAccentPinkSubtle : ThemeColor()

    @Keep
    data object surfaceAccentYellow : ThemeColor()

    @Keep
    data object surfaceAccentYellowSubtle : ThemeColor()

    /**
     * Named as the successor of the deprecated `backgroundBlack1`, but the two are different
     * objects, so comparing one with the other gives false even though their `hexa` and `alpha`
     * are identical.
     */
    @Keep
    data object surfaceBlack : ThemeColor()

    @Keep
    data object surfaceBrand : ThemeColor()

    @Keep
    data object surfaceBrandAlternate : ThemeColor()

    @Keep
    data object surfaceBrandAlternateInverted : ThemeColor()

    @Keep
    data object surfaceBrandAlternateSubtle : ThemeColor()

    @Keep
    data object surfaceBrandAlternateSubtlest : ThemeColor()

    @Keep
    data object surfaceBrandGradient : ThemeColor()

    @Keep
    data object surfaceBrandOnColor : ThemeColor()

    @Keep
    data object surfaceBrandOnColorAlternate : ThemeColor()

    @Keep
    data object surfaceBrandOnColorAlternateBold : ThemeColor()

    @Keep
    data object surfaceBrandOnColorBold : ThemeColor()

    @Keep
    data object surfaceBrandOnColorDisabled : ThemeColor()

    @Keep
    data object surfaceBrandSubtlest : ThemeColor()

    @Keep
    data object surfaceDisableBoldAlternate : ThemeColor()

    @Keep
    data object surfaceDisabledBold : ThemeColor()

    @Keep
    data object surfaceFeedbackDangerSubtlest : ThemeColor()

    @Keep
    data object surfaceFeedbackSuccess : ThemeColor()

    @Keep
    data object surfaceFeedbackSuccessSubtlest : ThemeColor()

    @Keep
    data object surfaceFeedbackWarning : ThemeColor()

    @Keep
    data object surfaceFeedbackWarningSubtlest : ThemeColor()

    @Keep
    data object surfaceGradientSubtle : ThemeColor()

    @Keep
    data object surfaceGradientSubtlest : ThemeColor()

    @Keep
    data object surfaceInverted : ThemeColor()

    @Keep
    data object surfaceInvertedAlternate : ThemeColor()

    @Keep
    data object surfaceInvertedBold : ThemeColor()

    @Keep
    data object surfaceInvertedBoldAlternate : ThemeColor()

    @Keep
    data object surfaceNeutral : ThemeColor()

    @Keep
    data object surfacePrimary : ThemeColor()

    @Keep
    data object surfacePrimaryAlternate : ThemeColor()

    @Keep
    data object surfacePrimaryBold : ThemeColor()

    @Keep
    data object surfaceQuaternary : ThemeColor()

    @Keep
    data object surfaceSecondary : ThemeColor()

    @Keep
    data object surfaceSecondaryAlternate : ThemeColor()

    @Keep
    data object surfaceTertiary : ThemeColor()

    @Keep
    data object surfaceTertiaryBold : ThemeColor()

    @Keep
    data object surfaceWhite : ThemeColor()

    @Keep
    data object textAccentBlue : ThemeColor()

    @Keep
    data object textAccentBlueBold : ThemeColor()

    @Keep
    data object textAccentCoral : ThemeColor()

    @Keep
    data object textAccentCoralSubtle : ThemeColor()

    @Keep
    data object textAccentCyan : ThemeColor()

    @Keep
    data object textAccentCyanSubtle : ThemeColor()

    @Keep
    data object textAccentGreen : ThemeColor()

    @Keep
    data object textAccentLightBlue : ThemeColor()

    @Keep
    data object textAccentLightBlueSubtle : ThemeColor()

    @Keep
    data object textAccentLime : ThemeColor()

    @Keep
    data object textAccentLimeSubtle : ThemeColor()

    @Keep
    data object textAccentMagenta : ThemeColor()

    @Keep
    data object textAccentNeon : ThemeColor()

    @Keep
    data object textAccentNeonSubtle : ThemeColor()

    @Keep
    data object textAccentOrange : ThemeColor()

    @Keep
    data object textAccentOrangeSubtle : ThemeColor()

    @Keep
    data object textAccentPink : ThemeColor()

    @Keep
    data object textAccentPinkSubtle : ThemeColor()

    @Keep
    data object textAccentYellow : ThemeColor()

    @Keep
    data object textAccentYellowSubtle : ThemeColor()

    @Keep
    data object textBlack : ThemeColor()

    @Keep
    data object textBrand : ThemeColor()

    @Keep
    data object textBrandAlternate : ThemeColor()

    @Keep
    data object textBrandAlternateInverted : ThemeColor()

    @Keep
    data object textBrandAlternateSubtle : ThemeColor()

    @Keep
    data object textBrandOnColor : ThemeColor()

    @Keep
    data object textBrandOnColorSubtle : ThemeColor()

    @Keep
    data object textBrandOnDarkColor : ThemeColor()

    @Keep
    data object textBrandOnDarkColorAlternate : ThemeColor()

    @Keep
    data object textBrandOnDarkColorBold : ThemeColor()

    @Keep
    data object textBrandOnDarkColorSubtle : ThemeColor()
}
