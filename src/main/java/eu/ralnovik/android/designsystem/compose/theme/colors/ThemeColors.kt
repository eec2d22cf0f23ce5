/*
 * Resolves ThemeColor tokens to Compose colors against two palette shapes. The current
 * KaleidoscopeColors is read through grouped properties such as text, icon, border, background,
 * surface and custom. The legacy KaleidoscopeColorsOld is read through flat properties. Solid
 * lookups return one Color and use Color.Unspecified for any token the given palette lacks;
 * gradient tokens also give Unspecified there and get their stop list from the separate gradient
 * lookup. Each lookup inside ThemeColors caches its result with remember, so it must run inside
 * composition, while paletteFor, which picks a legacy palette for an AppTheme, has no such need.
 * The functions after the object only forward to ThemeColors, so changes in behaviour belong in
 * the object.
 */
package eu.ralnovik.android.designsystem.compose.theme.colors

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import app.theme2.AppTheme
import kaleidoscope.theme.AppDarkColors.DarkColorScheme
import kaleidoscope.theme.AppColors.LightColorScheme
import kaleidoscope.theme.AppColors.Palette
import kaleidoscope.theme.KaleidoscopeColors
import kaleidoscope.theme.KaleidoscopeColorsOld
import app.theme2.getAppTheme

/** The palette lookups: theme colour tokens resolved against the current palettes. */
object ThemeColors {

/**
 * A static local is read without tracking, so providing a new value recomposes the whole subtree
 * below the provider. LightColorScheme is used when no value is provided above the reader.
 */
val LocalLightThemeColors =
    staticCompositionLocalOf { LightColorScheme }
/**
 * Same contract as LocalLightThemeColors, with Palette as the fallback when nothing is
 * provided.
 */
val LocalDarkThemeColors =
    staticCompositionLocalOf { Palette }

@Composable
fun resolveColor(
    colors: KaleidoscopeColors, colorName: ThemeColor,
): Color = with(colors) {
    // The cache is keyed on the colors receiver and colorName, so a different receiver on a later
    // recomposition recomputes the value.
    remember(colors, colorName) {
        // The when is the value of the remember lambda and has no else branch, so it must cover
        // every ThemeColor case. Adding a token fails to compile until it gets a branch here and
        // in resolveBaseColor, while resolveGradientColors would send it to its else without
        // complaint.
        when (colorName) {
            // Transparent is a real color with zero alpha, while Unspecified is the sentinel
            // Compose treats as no color set. These two tokens give the same result in both solid
            // lookups and never read the receiver.
            ThemeColor.transparent -> Color.Transparent
            ThemeColor.unspecified -> Color.Unspecified
            // Tokens that neither palette holds.
            ThemeColor.backgroundAquaMuted -> Color.Unspecified
            ThemeColor.backgroundButtonsPerenlink -> Color.Unspecified
            ThemeColor.backgroundTertiary -> Color.Unspecified
            ThemeColor.brandTertiary -> Color.Unspecified
            ThemeColor.textPlaceholderDark -> Color.Unspecified
            ThemeColor.textPrimary2 -> Color.Unspecified
            is ThemeColor.customColor -> Color(colorName.color)
            is ThemeColor.customGradient -> Color.Unspecified
            // These five custom tokens, like customGradient just above, are gradients: as a single
            // color they are Unspecified, and resolveGradientColors returns their stops from
            // custom, or from the token's own hexa values for customGradient.
            ThemeColor.customGradientHomeBottomBar -> Color.Unspecified
            ThemeColor.customBannerTeenBlue -> Color.Unspecified
            ThemeColor.customBannerTeenGreen -> Color.Unspecified
            ThemeColor.customBannerTeenGradientGrey -> Color.Unspecified
            ThemeColor.customBannerTeenGradientLightGrey -> Color.Unspecified

            // From here the solid tokens read the receiver. A token named text, icon, border,
            // background or surface plus a suffix reads the matching group property, so
            // textBrandOnColor yields colors.text.brandOnColor.
            ThemeColor.textPrimary -> text.primary
            ThemeColor.textOnColor -> text.onColor
            ThemeColor.textOnLightColor -> text.onLightColor
            ThemeColor.textInverted -> text.inverted
            ThemeColor.textSecondary -> text.secondary
            ThemeColor.textSecondarySubtle -> text.secondarySubtle
            ThemeColor.textTertiary -> text.tertiary
            ThemeColor.textBrand -> text.brand
            ThemeColor.textBrandAlternate -> text.brandAlternate
            ThemeColor.textBrandAlternateSubtle -> text.brandAlternateSubtle
            ThemeColor.textBrandAlternateInverted -> text.brandAlternateInverted
            ThemeColor.textBrandOnColor -> text.brandOnColor
            ThemeColor.textBrandOnColorSubtle -> text.brandOnColorSubtle
            ThemeColor.textBrandOnDarkColor -> text.brandOnDarkColor
            ThemeColor.textBrandOnDarkColorBold -> text.brandOnDarkColorBold
            ThemeColor.textBrandOnDarkColorAlternate -> text.brandOnDarkColorAlternate
            ThemeColor.textBrandOnDarkColorSubtle -> text.brandOnDarkColorSubtle
            ThemeColor.textFeedbackSuccess -> text.feedbackSuccess
            ThemeColor.textFeedbackDanger -> text.feedbackDanger
            ThemeColor.textFeedbackWarning -> text.feedbackWarning
            ThemeColor.textPositiveValue -> text.positiveValue
            ThemeColor.textNegativeValue -> text.negativeValue

            // Accent tokens go one level deeper, through the accent object of the group, so
            // textAccentCoralSubtle yields colors.text.accent.coralSubtle.
            ThemeColor.textAccentBlue -> text.accent.blue
            ThemeColor.textAccentBlueBold -> text.accent.blueBold
            ThemeColor.textAccentMagenta -> text.accent.magenta
            ThemeColor.textAccentCoral -> text.accent.coral
            ThemeColor.textAccentCoralSubtle -> text.accent.coralSubtle
            ThemeColor.textAccentLightBlue -> text.accent.lightBlue
            ThemeColor.textAccentLightBlueSubtle -> text.accent.lightBlueSubtle
            ThemeColor.textAccentCyan -> text.accent.cyan
            ThemeColor.textAccentCyanSubtle -> text.accent.cyanSubtle
            ThemeColor.textAccentGreen -> text.accent.green
            ThemeColor.textAccentLime -> text.accent.lime
            ThemeColor.textAccentLimeSubtle -> text.accent.limeSubtle
            ThemeColor.textAccentPink -> text.accent.pink
            ThemeColor.textAccentPinkSubtle -> text.accent.pinkSubtle
            ThemeColor.textAccentOrange -> text.accent.orange
            ThemeColor.textAccentOrangeSubtle -> text.accent.orangeSubtle
            ThemeColor.textAccentYellow -> text.accent.yellow
            ThemeColor.textAccentYellowSubtle -> text.accent.yellowSubtle
            ThemeColor.textAccentNeon -> text.accent.neon
            ThemeColor.textAccentNeonSubtle -> text.accent.neonSubtle

            // Icon tokens read colors.icon the same way, but the icon set is not a copy of the
            // text set: iconTertiarySubtle and iconBrandOnDarkColorSubtlest have no text twin, so
            // check both groups when adding a token.
            ThemeColor.iconPrimary -> icon.primary
            ThemeColor.iconOnColor -> icon.onColor
            ThemeColor.iconOnLightColor -> icon.onLightColor
            ThemeColor.iconInverted -> icon.inverted
            ThemeColor.iconSecondary -> icon.secondary
            ThemeColor.iconSecondarySubtle -> icon.secondarySubtle
            ThemeColor.iconTertiary -> icon.tertiary
            ThemeColor.iconTertiarySubtle -> icon.tertiarySubtle
            ThemeColor.iconBrand -> icon.brand
            ThemeColor.iconBrandAlternate -> icon.brandAlternate
            ThemeColor.iconBrandAlternateSubtle -> icon.brandAlternateSubtle
            ThemeColor.iconBrandAlternateInverted -> icon.brandAlternateInverted
            ThemeColor.iconBrandOnColor -> icon.brandOnColor
            ThemeColor.iconBrandOnDarkColorBold -> icon.brandOnDarkColorBold
            ThemeColor.iconBrandOnDarkColorSubtle -> icon.brandOnDarkColorSubtle
            ThemeColor.iconBrandOnDarkColorSubtlest -> icon.brandOnDarkColorSubtlest
            ThemeColor.iconFeedbackSuccess -> icon.feedbackSuccess
            ThemeColor.iconFeedbackDanger -> icon.feedbackDanger
            ThemeColor.iconFeedbackWarning -> icon.feedbackWarning

            ThemeColor.iconAccentBlue -> icon.accent.blue
            ThemeColor.iconAccentBlueBold -> icon.accent.blueBold
            ThemeColor.iconAccentMagenta -> icon.accent.magenta
            ThemeColor.iconAccentCoral -> icon.accent.coral
            ThemeColor.iconAccentCoralSubtle -> icon.accent.coralSubtle
            ThemeColor.iconAccentLightBlue -> icon.accent.lightBlue
            ThemeColor.iconAccentLightBlueSubtle -> icon.accent.lightBlueSubtle
            ThemeColor.iconAccentCyan -> icon.accent.cyan
            ThemeColor.iconAccentCyanSubtle -> icon.accent.cyanSubtle
            ThemeColor.iconAccentGreen -> icon.accent.green
            ThemeColor.iconAccentLime -> icon.accent.lime
            ThemeColor.iconAccentLimeSubtle -> icon.accent.limeSubtle
            ThemeColor.iconAccentPink -> icon.accent.pink
            ThemeColor.iconAccentPinkSubtle -> icon.accent.pinkSubtle
            ThemeColor.iconAccentOrange -> icon.accent.orange
            ThemeColor.iconAccentOrangeSubtle -> icon.accent.orangeSubtle
            ThemeColor.iconAccentNeon -> icon.accent.neon
            ThemeColor.iconAccentNeonSubtle -> icon.accent.neonSubtle

            // Border tokens read colors.border and, unlike text, icon and surface, have no accent
            // sub-group.
            ThemeColor.borderFocused -> border.focused
            ThemeColor.borderSubtle -> border.subtle
            ThemeColor.borderSubtlest -> border.subtlest
            ThemeColor.borderBold -> border.bold
            ThemeColor.borderOnDarkColor -> border.onDarkColor
            ThemeColor.borderInvertedBold -> border.invertedBold
            ThemeColor.borderBrand -> border.brand
            ThemeColor.borderBrandOnDarkColor -> border.brandOnDarkColor
            ThemeColor.borderFeedbackSuccess -> border.feedbackSuccess
            ThemeColor.borderFeedbackDanger -> border.feedbackDanger
            ThemeColor.borderFeedbackWarning -> border.feedbackWarning
            ThemeColor.borderUpdate -> border.update

            // Only three background tokens are solid; the two after them are gradients in the
            // current palette.
            ThemeColor.backgroundPrimary -> background.primary
            ThemeColor.backgroundSecondary -> background.secondary
            ThemeColor.backgroundBrand -> background.brand
            // backgroundBrandBoldest and backgroundBrandSubtlest give Unspecified here because
            // resolveGradientColors reads them as stop lists from background.brandBoldest and
            // background.brandSubtlest.
            ThemeColor.backgroundBrandBoldest -> Color.Unspecified
            ThemeColor.backgroundBrandSubtlest -> Color.Unspecified

            // Surface tokens read colors.surface. This is the largest group and holds black,
            // white, disabled, neutral and inverted variants besides the brand and feedback ones.
            ThemeColor.surfacePrimary -> surface.primary
            ThemeColor.surfacePrimaryAlternate -> surface.primaryAlternate
            ThemeColor.surfacePrimaryBold -> surface.primaryBold
            ThemeColor.surfaceSecondary -> surface.secondary
            ThemeColor.surfaceSecondaryAlternate -> surface.secondaryAlternate
            ThemeColor.surfaceTertiary -> surface.tertiary
            ThemeColor.surfaceTertiaryBold -> surface.tertiaryBold
            ThemeColor.surfaceQuaternary -> surface.quaternary
            ThemeColor.surfaceDisabledBold -> surface.disabledBold
            ThemeColor.surfaceDisableBoldAlternate -> surface.disableBoldAlternate
            ThemeColor.surfaceNeutral -> surface.neutral
            ThemeColor.surfaceInverted -> surface.inverted
            ThemeColor.surfaceInvertedAlternate -> surface.invertedAlternate
            ThemeColor.surfaceInvertedBold -> surface.invertedBold
            ThemeColor.surfaceInvertedBoldAlternate -> surface.invertedBoldAlternate
            ThemeColor.surfaceBlack -> surface.black
            ThemeColor.surfaceWhite -> surface.white
            ThemeColor.surfaceBrand -> surface.brand
            ThemeColor.surfaceBrandAlternate -> surface.brandAlternate
            // The branch after this one tests with is, a type check, so it matches every instance
            // of surfaceBrandAlternateSubtlest, while the branches around it compare the token by
            // equality.
            ThemeColor.surfaceBrandAlternateSubtle -> surface.brandAlternateSubtle
            is ThemeColor.surfaceBrandAlternateSubtlest -> surface.brandAlternateSubtlest
            ThemeColor.surfaceBrandAlternateInverted -> surface.brandAlternateInverted
            ThemeColor.surfaceBrandOnColor -> surface.brandOnColor
            ThemeColor.surfaceBrandOnColorAlternate -> surface.brandOnColorAlternate
            ThemeColor.surfaceBrandOnColorAlternateBold -> surface.brandOnColorAlternateBold
            ThemeColor.surfaceBrandOnColorBold -> surface.brandOnColorBold
            ThemeColor.surfaceBrandOnColorDisabled -> surface.brandOnColorDisabled
            ThemeColor.surfaceBrandSubtlest -> surface.brandSubtlest
            // The three gradient surface tokens are Unspecified as single colors.
            // resolveGradientColors maps surfaceBrandGradient to surface.brandGradient, and the
            // Subtle and Subtlest tokens to surface.brandGradientSubtle and
            // surface.brandGradientSubtlest.
            ThemeColor.surfaceBrandGradient -> Color.Unspecified
            ThemeColor.surfaceGradientSubtle -> Color.Unspecified
            ThemeColor.surfaceGradientSubtlest -> Color.Unspecified
            // Each feedback family, success, danger and warning, has a base surface and a Subtlest
            // variant.
            ThemeColor.surfaceFeedbackSuccess -> surface.feedbackSuccess
            ThemeColor.surfaceFeedbackSuccessSubtlest -> surface.feedbackSuccessSubtlest
            ThemeColor.surfaceFeedbackDanger -> surface.feedbackDanger
            ThemeColor.surfaceFeedbackDangerSubtlest -> surface.feedbackDangerSubtlest
            ThemeColor.surfaceFeedbackWarning -> surface.feedbackWarning
            ThemeColor.surfaceFeedbackWarningSubtlest -> surface.feedbackWarningSubtlest

            // Surface accents use the same twenty suffixes as text accents, read from
            // colors.surface.accent; the icon accents lack the two yellow ones.
            ThemeColor.surfaceAccentBlue -> surface.accent.blue
            ThemeColor.surfaceAccentBlueBold -> surface.accent.blueBold
            ThemeColor.surfaceAccentMagenta -> surface.accent.magenta
            ThemeColor.surfaceAccentCoral -> surface.accent.coral
            ThemeColor.surfaceAccentCoralSubtle -> surface.accent.coralSubtle
            ThemeColor.surfaceAccentLightBlue -> surface.accent.lightBlue
            ThemeColor.surfaceAccentLightBlueSubtle -> surface.accent.lightBlueSubtle
            ThemeColor.surfaceAccentCyan -> surface.accent.cyan
            ThemeColor.surfaceAccentCyanSubtle -> surface.accent.cyanSubtle
            ThemeColor.surfaceAccentGreen -> surface.accent.green
            ThemeColor.surfaceAccentLime -> surface.accent.lime
            ThemeColor.surfaceAccentLimeSubtle -> surface.accent.limeSubtle
            ThemeColor.surfaceAccentPink -> surface.accent.pink
            ThemeColor.surfaceAccentPinkSubtle -> surface.accent.pinkSubtle
            ThemeColor.surfaceAccentOrange -> surface.accent.orange
            ThemeColor.surfaceAccentOrangeSubtle -> surface.accent.orangeSubtle
            ThemeColor.surfaceAccentNeon -> surface.accent.neon
            ThemeColor.surfaceAccentNeonSubtle -> surface.accent.neonSubtle
            ThemeColor.surfaceAccentYellow -> surface.accent.yellow
            ThemeColor.surfaceAccentYellowSubtle -> surface.accent.yellowSubtle

            // Legacy tokens have no value in this palette.
            ThemeColor.textPrimaryOnColor1 -> Color.Unspecified
            // resolveBaseColor maps these to the KaleidoscopeColorsOld property of the same name,
            // except the four backgroundGradient tokens further down.
            ThemeColor.textPrimaryOnColor2 -> Color.Unspecified
            ThemeColor.textSecondary1 -> Color.Unspecified
            ThemeColor.textSecondary2 -> Color.Unspecified
            ThemeColor.textPurple1 -> Color.Unspecified
            ThemeColor.textPurple2 -> Color.Unspecified
            ThemeColor.textPurple3 -> Color.Unspecified
            ThemeColor.textPurpleLighter1 -> Color.Unspecified
            ThemeColor.textPurpleLighter2 -> Color.Unspecified
            ThemeColor.textPurpleLighter3 -> Color.Unspecified
            ThemeColor.textPurpleUltraLight -> Color.Unspecified
            ThemeColor.textPurpleUltraLight2 -> Color.Unspecified
            ThemeColor.textPositive -> Color.Unspecified
            ThemeColor.textNegative -> Color.Unspecified
            ThemeColor.textBlack -> Color.Unspecified
            ThemeColor.textPrimary -> Color.Unspecified
            ThemeColor.textTertiary -> Color.Unspecified
            ThemeColor.iconPrimaryOnColor -> Color.Unspecified
            ThemeColor.iconSecondary1 -> Color.Unspecified
            ThemeColor.iconSecondary2 -> Color.Unspecified
            ThemeColor.iconPurple1 -> Color.Unspecified
            ThemeColor.iconPurple2 -> Color.Unspecified
            ThemeColor.iconPurple3 -> Color.Unspecified
            ThemeColor.iconPurpleLighter -> Color.Unspecified
            ThemeColor.iconPurpleSecondary -> Color.Unspecified
            ThemeColor.iconPositive -> Color.Unspecified
            ThemeColor.iconNegative -> Color.Unspecified
            ThemeColor.iconPrimary -> Color.Unspecified
            ThemeColor.iconTertiary -> Color.Unspecified
            ThemeColor.backgroundPrimary1 -> Color.Unspecified
            ThemeColor.backgroundPrimary2 -> Color.Unspecified
            ThemeColor.backgroundSecondary1 -> Color.Unspecified
            ThemeColor.backgroundSecondary2 -> Color.Unspecified
            ThemeColor.backgroundTertiary1 -> Color.Unspecified
            ThemeColor.backgroundTertiary3 -> Color.Unspecified
            ThemeColor.backgroundQuaternary2 -> Color.Unspecified
            ThemeColor.backgroundQuaternary3 -> Color.Unspecified
            ThemeColor.backgroundQuaternary4 -> Color.Unspecified
            ThemeColor.backgroundQuinary -> Color.Unspecified
            ThemeColor.backgroundDark -> Color.Unspecified
            ThemeColor.backgroundWhite -> Color.Unspecified
            ThemeColor.backgroundBlack1 -> Color.Unspecified
            ThemeColor.backgroundBlack2 -> Color.Unspecified
            ThemeColor.backgroundBlack3 -> Color.Unspecified
            ThemeColor.backgroundPurple1 -> Color.Unspecified
            ThemeColor.backgroundPurple2 -> Color.Unspecified
            ThemeColor.backgroundPurple3 -> Color.Unspecified
            ThemeColor.backgroundPurpleLighter -> Color.Unspecified
            ThemeColor.backgroundPurpleDarker1 -> Color.Unspecified
            ThemeColor.backgroundPurpleDarker2 -> Color.Unspecified
            // The four legacy gradient tokens are Unspecified in both solid lookups.
            // resolveGradientColors has no branch for them, so they fall to its else and yield
            // surface.brandGradient.
            ThemeColor.backgroundGradientKard -> Color.Unspecified
            ThemeColor.backgroundGradientPrimary -> Color.Unspecified
            ThemeColor.backgroundGradientSecondary -> Color.Unspecified
            ThemeColor.backgroundGradientTertiary -> Color.Unspecified
            ThemeColor.backgroundPositive -> Color.Unspecified
            ThemeColor.backgroundNegative -> Color.Unspecified
            ThemeColor.backgroundNegativeLighter -> Color.Unspecified
            ThemeColor.backgroundTertiary2 -> Color.Unspecified
            ThemeColor.backgroundTertiary4 -> Color.Unspecified
            ThemeColor.backgroundQuaternary1 -> Color.Unspecified
            ThemeColor.accentBlue1 -> Color.Unspecified
            ThemeColor.accentBlue2 -> Color.Unspecified
            ThemeColor.accentCoral1 -> Color.Unspecified
            ThemeColor.accentCoral2 -> Color.Unspecified
            ThemeColor.accentMagenta -> Color.Unspecified
            ThemeColor.accentLightBlue1 -> Color.Unspecified
            ThemeColor.accentLightBlue2 -> Color.Unspecified
            ThemeColor.accentCyan1 -> Color.Unspecified
            ThemeColor.accentCyan2 -> Color.Unspecified
            ThemeColor.accentLime1 -> Color.Unspecified
            ThemeColor.accentLime2 -> Color.Unspecified
            ThemeColor.accentPink1 -> Color.Unspecified
            ThemeColor.accentPink2 -> Color.Unspecified
            ThemeColor.accentOrange1 -> Color.Unspecified
            ThemeColor.accentOrange2 -> Color.Unspecified
            ThemeColor.accentYellow1 -> Color.Unspecified
            ThemeColor.accentYellow2 -> Color.Unspecified
            ThemeColor.accentLightYellow1 -> Color.Unspecified
            ThemeColor.accentLightYellow2 -> Color.Unspecified
        }
    }
}

/**
 * Maps one token to a color in the legacy palette, mirroring resolveColor with the coverage
 * reversed: legacy tokens read flat properties of colorsOld, and current design tokens give
 * Color.Unspecified. For example, textPurple1 gives colorsOld.textPurple1 here but Unspecified in
 * resolveColor, and textBrand gives Unspecified here but colors.text.brand there. The fixed
 * tokens, transparent, unspecified and customColor, give the same result through either lookup.
 */
@Composable
fun resolveBaseColor(
    colorsOld: KaleidoscopeColorsOld, colorName: ThemeColor,
): Color = with(colorsOld) {
    // As in resolveColor, the KaleidoscopeColorsOld receiver and colorName both key the cache.
    remember(colorsOld, colorName) {
        // As in resolveColor, this when has no else, so every ThemeColor case must be listed here
        // too.
        when (colorName) {
            ThemeColor.transparent -> Color.Transparent
            ThemeColor.unspecified -> Color.Unspecified
            // Tokens that neither palette holds.
            ThemeColor.backgroundAquaMuted -> Color.Unspecified
            ThemeColor.backgroundButtonsPerenlink -> Color.Unspecified
            ThemeColor.backgroundTertiary -> Color.Unspecified
            ThemeColor.brandTertiary -> Color.Unspecified
            ThemeColor.textPlaceholderDark -> Color.Unspecified
            ThemeColor.textPrimary2 -> Color.Unspecified
            is ThemeColor.customColor -> Color(colorName.color)
            is ThemeColor.customGradient -> Color.Unspecified
            ThemeColor.customGradientHomeBottomBar -> Color.Unspecified
            ThemeColor.customBannerTeenBlue -> Color.Unspecified
            ThemeColor.customBannerTeenGreen -> Color.Unspecified
            ThemeColor.customBannerTeenGradientGrey -> Color.Unspecified
            ThemeColor.customBannerTeenGradientLightGrey -> Color.Unspecified
            // These legacy names read properties of the KaleidoscopeColorsOld receiver with the same
            // name.
            ThemeColor.textPrimaryOnColor1 -> textPrimaryOnColor1
            ThemeColor.textPrimaryOnColor2 -> textPrimaryOnColor2
            ThemeColor.textSecondary1 -> textSecondary1
            ThemeColor.textSecondary2 -> textSecondary2
            ThemeColor.textPurple1 -> textPurple1
            ThemeColor.textPurple2 -> textPurple2
            ThemeColor.textPurple3 -> textPurple3
            ThemeColor.textPurpleLighter1 -> textPurpleLighter1
            ThemeColor.textPurpleLighter2 -> textPurpleLighter2
            ThemeColor.textPurpleLighter3 -> textPurpleLighter3
            ThemeColor.textPurpleUltraLight -> textPurpleUltraLight
            ThemeColor.textPurpleUltraLight2 -> textPurpleUltraLight2
            ThemeColor.textPositive -> textPositive
            ThemeColor.textNegative -> textNegative
            ThemeColor.textBlack -> textBlack
            // textPrimary, textTertiary, iconPrimary and iconTertiary are also current-palette
            // names. Here they read the flat legacy properties, so the same token takes its color
            // from a different source depending on whether a KaleidoscopeColors or a
            // KaleidoscopeColorsOld is passed.
            ThemeColor.textPrimary -> textPrimary
            ThemeColor.textTertiary -> textTertiary

            ThemeColor.iconPrimaryOnColor -> iconPrimaryOnColor
            ThemeColor.iconSecondary1 -> iconSecondary1
            ThemeColor.iconSecondary2 -> iconSecondary2
            ThemeColor.iconPurple1 -> iconPurple1
            ThemeColor.iconPurple2 -> iconPurple2
            ThemeColor.iconPurple3 -> iconPurple3
            ThemeColor.iconPurpleLighter -> iconPurpleLighter
            ThemeColor.iconPurpleSecondary -> iconPurpleSecondary
            ThemeColor.iconPositive -> iconPositive
            ThemeColor.iconNegative -> iconNegative
            ThemeColor.iconPrimary -> iconPrimary
            ThemeColor.iconTertiary -> iconTertiary

            // Legacy backgrounds are flat as well, with no group object in between:
            // backgroundPurpleDarker1 reads colorsOld.backgroundPurpleDarker1.
            ThemeColor.backgroundPrimary1 -> backgroundPrimary1
            ThemeColor.backgroundPrimary2 -> backgroundPrimary2
            ThemeColor.backgroundSecondary1 -> backgroundSecondary1
            ThemeColor.backgroundSecondary2 -> backgroundSecondary2
            ThemeColor.backgroundTertiary1 -> backgroundTertiary1
            ThemeColor.backgroundTertiary3 -> backgroundTertiary3
            ThemeColor.backgroundQuaternary2 -> backgroundQuaternary2
            ThemeColor.backgroundQuaternary3 -> backgroundQuaternary3
            ThemeColor.backgroundQuaternary4 -> backgroundQuaternary4
            ThemeColor.backgroundQuinary -> backgroundQuinary
            ThemeColor.backgroundDark -> backgroundDark
            ThemeColor.backgroundWhite -> backgroundWhite
            ThemeColor.backgroundBlack1 -> backgroundBlack1
            ThemeColor.backgroundBlack2 -> backgroundBlack2
            ThemeColor.backgroundBlack3 -> backgroundBlack3
            ThemeColor.backgroundPurple1 -> backgroundPurple1
            ThemeColor.backgroundPurple2 -> backgroundPurple2
            ThemeColor.backgroundPurple3 -> backgroundPurple3
            ThemeColor.backgroundPurpleLighter -> backgroundPurpleLighter
            ThemeColor.backgroundPurpleDarker1 -> backgroundPurpleDarker1
            ThemeColor.backgroundPurpleDarker2 -> backgroundPurpleDarker2
            // Even with the legacy receiver at hand, the gradient tokens give Unspecified; no
            // legacy gradient property is read anywhere in these lookups.
            ThemeColor.backgroundGradientKard -> Color.Unspecified
            ThemeColor.backgroundGradientPrimary -> Color.Unspecified
            ThemeColor.backgroundGradientSecondary -> Color.Unspecified
            ThemeColor.backgroundGradientTertiary -> Color.Unspecified

            ThemeColor.backgroundPositive -> backgroundPositive
            ThemeColor.backgroundNegative -> backgroundNegative
            ThemeColor.backgroundNegativeLighter -> backgroundNegativeLighter
            ThemeColor.backgroundTertiary2 -> backgroundTertiary2
            ThemeColor.backgroundTertiary4 -> backgroundTertiary4
            ThemeColor.backgroundQuaternary1 -> backgroundQuaternary1

            // Legacy accents come in numbered pairs, such as accentBlue1 and accentBlue2, each a
            // flat property of colorsOld. accentMagenta is the only one without a number.
            ThemeColor.accentBlue1 -> accentBlue1
            ThemeColor.accentBlue2 -> accentBlue2
            ThemeColor.accentCoral1 -> accentCoral1
            ThemeColor.accentCoral2 -> accentCoral2
            ThemeColor.accentMagenta -> accentMagenta
            ThemeColor.accentLightBlue1 -> accentLightBlue1
            ThemeColor.accentLightBlue2 -> accentLightBlue2
            ThemeColor.accentCyan1 -> accentCyan1
            ThemeColor.accentCyan2 -> accentCyan2
            ThemeColor.accentLime1 -> accentLime1
            ThemeColor.accentLime2 -> accentLime2
            ThemeColor.accentPink1 -> accentPink1
            ThemeColor.accentPink2 -> accentPink2
            ThemeColor.accentOrange1 -> accentOrange1
            ThemeColor.accentOrange2 -> accentOrange2
            ThemeColor.accentYellow1 -> accentYellow1
            ThemeColor.accentYellow2 -> accentYellow2
            ThemeColor.accentLightYellow1 -> accentLightYellow1
            ThemeColor.accentLightYellow2 -> accentLightYellow2

            // Current design tokens have no value in the legacy palette.
            ThemeColor.textOnColor -> Color.Unspecified
            ThemeColor.textOnLightColor -> Color.Unspecified
            ThemeColor.textInverted -> Color.Unspecified
            ThemeColor.textSecondary -> Color.Unspecified
            ThemeColor.textSecondarySubtle -> Color.Unspecified
            ThemeColor.textBrand -> Color.Unspecified
            ThemeColor.textBrandAlternate -> Color.Unspecified
            ThemeColor.textBrandAlternateSubtle -> Color.Unspecified
            ThemeColor.textBrandAlternateInverted -> Color.Unspecified
            ThemeColor.textBrandOnColor -> Color.Unspecified
            ThemeColor.textBrandOnColorSubtle -> Color.Unspecified
            ThemeColor.textBrandOnDarkColor -> Color.Unspecified
            ThemeColor.textBrandOnDarkColorBold -> Color.Unspecified
            ThemeColor.textBrandOnDarkColorAlternate -> Color.Unspecified
            ThemeColor.textBrandOnDarkColorSubtle -> Color.Unspecified
            ThemeColor.textFeedbackSuccess -> Color.Unspecified
            ThemeColor.textFeedbackDanger -> Color.Unspecified
            ThemeColor.textFeedbackWarning -> Color.Unspecified
            ThemeColor.textPositiveValue -> Color.Unspecified
            ThemeColor.textNegativeValue -> Color.Unspecified
            ThemeColor.textAccentBlue -> Color.Unspecified
            ThemeColor.textAccentBlueBold -> Color.Unspecified
            ThemeColor.textAccentMagenta -> Color.Unspecified
            ThemeColor.textAccentCoral -> Color.Unspecified
            ThemeColor.textAccentCoralSubtle -> Color.Unspecified
            ThemeColor.textAccentLightBlue -> Color.Unspecified
            ThemeColor.textAccentLightBlueSubtle -> Color.Unspecified
            ThemeColor.textAccentCyan -> Color.Unspecified
            ThemeColor.textAccentCyanSubtle -> Color.Unspecified
            ThemeColor.textAccentGreen -> Color.Unspecified
            ThemeColor.textAccentLime -> Color.Unspecified
            ThemeColor.textAccentLimeSubtle -> Color.Unspecified
            ThemeColor.textAccentPink -> Color.Unspecified
            ThemeColor.textAccentPinkSubtle -> Color.Unspecified
            ThemeColor.textAccentOrange -> Color.Unspecified
            ThemeColor.textAccentOrangeSubtle -> Color.Unspecified
            ThemeColor.textAccentNeon -> Color.Unspecified
            ThemeColor.textAccentNeonSubtle -> Color.Unspecified
            ThemeColor.textAccentYellow -> Color.Unspecified
            ThemeColor.textAccentYellowSubtle -> Color.Unspecified

            // iconPrimary and iconTertiary are absent from this group because they are already
            // mapped to legacy properties above. The same holds for textPrimary and textTertiary
            // in the text group.
            ThemeColor.iconOnColor -> Color.Unspecified
            ThemeColor.iconOnLightColor -> Color.Unspecified
            ThemeColor.iconInverted -> Color.Unspecified
            ThemeColor.iconSecondary -> Color.Unspecified
            ThemeColor.iconSecondarySubtle -> Color.Unspecified
            ThemeColor.iconTertiarySubtle -> Color.Unspecified
            ThemeColor.iconBrand -> Color.Unspecified
            ThemeColor.iconBrandAlternate -> Color.Unspecified
            ThemeColor.iconBrandAlternateSubtle -> Color.Unspecified
            ThemeColor.iconBrandAlternateInverted -> Color.Unspecified
            ThemeColor.iconBrandOnColor -> Color.Unspecified
            ThemeColor.iconBrandOnDarkColorBold -> Color.Unspecified
            ThemeColor.iconBrandOnDarkColorSubtle -> Color.Unspecified
            ThemeColor.iconBrandOnDarkColorSubtlest -> Color.Unspecified
            ThemeColor.iconFeedbackSuccess -> Color.Unspecified
            ThemeColor.iconFeedbackDanger -> Color.Unspecified
            ThemeColor.iconFeedbackWarning -> Color.Unspecified
            ThemeColor.iconAccentBlue -> Color.Unspecified
            ThemeColor.iconAccentBlueBold -> Color.Unspecified
            ThemeColor.iconAccentMagenta -> Color.Unspecified
            ThemeColor.iconAccentCoral -> Color.Unspecified
            ThemeColor.iconAccentCoralSubtle -> Color.Unspecified
            ThemeColor.iconAccentLightBlue -> Color.Unspecified
            ThemeColor.iconAccentLightBlueSubtle -> Color.Unspecified
            ThemeColor.iconAccentCyan -> Color.Unspecified
            ThemeColor.iconAccentCyanSubtle -> Color.Unspecified
            ThemeColor.iconAccentGreen -> Color.Unspecified
            ThemeColor.iconAccentLime -> Color.Unspecified
            ThemeColor.iconAccentLimeSubtle -> Color.Unspecified
            ThemeColor.iconAccentPink -> Color.Unspecified
            ThemeColor.iconAccentPinkSubtle -> Color.Unspecified
            ThemeColor.iconAccentOrange -> Color.Unspecified
            ThemeColor.iconAccentOrangeSubtle -> Color.Unspecified
            ThemeColor.iconAccentNeon -> Color.Unspecified
            ThemeColor.iconAccentNeonSubtle -> Color.Unspecified

            // Border tokens have no legacy counterpart, so any border token resolved against a
            // KaleidoscopeColorsOld is Unspecified.
            ThemeColor.borderFocused -> Color.Unspecified
            ThemeColor.borderSubtle -> Color.Unspecified
            ThemeColor.borderSubtlest -> Color.Unspecified
            ThemeColor.borderBold -> Color.Unspecified
            ThemeColor.borderOnDarkColor -> Color.Unspecified
            ThemeColor.borderInvertedBold -> Color.Unspecified
            ThemeColor.borderBrand -> Color.Unspecified
            ThemeColor.borderBrandOnDarkColor -> Color.Unspecified
            ThemeColor.borderFeedbackSuccess -> Color.Unspecified
            ThemeColor.borderFeedbackDanger -> Color.Unspecified
            ThemeColor.borderFeedbackWarning -> Color.Unspecified
            ThemeColor.borderUpdate -> Color.Unspecified

            // Current background and surface tokens, gradients included, are all Unspecified
            // against a legacy palette.
            ThemeColor.backgroundPrimary -> Color.Unspecified
            ThemeColor.backgroundSecondary -> Color.Unspecified
            ThemeColor.backgroundBrand -> Color.Unspecified
            ThemeColor.backgroundBrandBoldest -> Color.Unspecified
            ThemeColor.backgroundBrandSubtlest -> Color.Unspecified

            ThemeColor.surfacePrimary -> Color.Unspecified
            ThemeColor.surfacePrimaryAlternate -> Color.Unspecified
            ThemeColor.surfacePrimaryBold -> Color.Unspecified
            ThemeColor.surfaceSecondary -> Color.Unspecified
            ThemeColor.surfaceSecondaryAlternate -> Color.Unspecified
            ThemeColor.surfaceTertiary -> Color.Unspecified
            ThemeColor.surfaceTertiaryBold -> Color.Unspecified
            ThemeColor.surfaceQuaternary -> Color.Unspecified
            ThemeColor.surfaceDisabledBold -> Color.Unspecified
            ThemeColor.surfaceDisableBoldAlternate -> Color.Unspecified
            ThemeColor.surfaceNeutral -> Color.Unspecified
            ThemeColor.surfaceInverted -> Color.Unspecified
            ThemeColor.surfaceInvertedAlternate -> Color.Unspecified
            ThemeColor.surfaceInvertedBold -> Color.Unspecified
            ThemeColor.surfaceInvertedBoldAlternate -> Color.Unspecified
            ThemeColor.surfaceBlack -> Color.Unspecified
            ThemeColor.surfaceWhite -> Color.Unspecified
            ThemeColor.surfaceBrand -> Color.Unspecified
            ThemeColor.surfaceBrandAlternate -> Color.Unspecified
            ThemeColor.surfaceBrandAlternateSubtle -> Color.Unspecified
            is ThemeColor.surfaceBrandAlternateSubtlest -> Color.Unspecified
            ThemeColor.surfaceBrandAlternateInverted -> Color.Unspecified
            ThemeColor.surfaceBrandOnColor -> Color.Unspecified
            ThemeColor.surfaceBrandOnColorAlternate -> Color.Unspecified
            ThemeColor.surfaceBrandOnColorAlternateBold -> Color.Unspecified
            ThemeColor.surfaceBrandOnColorBold -> Color.Unspecified
            ThemeColor.surfaceBrandOnColorDisabled -> Color.Unspecified
            ThemeColor.surfaceBrandSubtlest -> Color.Unspecified
            ThemeColor.surfaceBrandGradient -> Color.Unspecified
            ThemeColor.surfaceGradientSubtle -> Color.Unspecified
            ThemeColor.surfaceGradientSubtlest -> Color.Unspecified
            ThemeColor.surfaceFeedbackSuccess -> Color.Unspecified
            ThemeColor.surfaceFeedbackSuccessSubtlest -> Color.Unspecified
            ThemeColor.surfaceFeedbackDanger -> Color.Unspecified
            ThemeColor.surfaceFeedbackDangerSubtlest -> Color.Unspecified
            ThemeColor.surfaceFeedbackWarning -> Color.Unspecified
            ThemeColor.surfaceFeedbackWarningSubtlest -> Color.Unspecified

            ThemeColor.surfaceAccentBlue -> Color.Unspecified
            ThemeColor.surfaceAccentBlueBold -> Color.Unspecified
            ThemeColor.surfaceAccentMagenta -> Color.Unspecified
            ThemeColor.surfaceAccentCoral -> Color.Unspecified
            ThemeColor.surfaceAccentCoralSubtle -> Color.Unspecified
            ThemeColor.surfaceAccentLightBlue -> Color.Unspecified
            ThemeColor.surfaceAccentLightBlueSubtle -> Color.Unspecified
            ThemeColor.surfaceAccentCyan -> Color.Unspecified
            ThemeColor.surfaceAccentCyanSubtle -> Color.Unspecified
            ThemeColor.surfaceAccentGreen -> Color.Unspecified
            ThemeColor.surfaceAccentLime -> Color.Unspecified
            ThemeColor.surfaceAccentLimeSubtle -> Color.Unspecified
            ThemeColor.surfaceAccentPink -> Color.Unspecified
            ThemeColor.surfaceAccentPinkSubtle -> Color.Unspecified
            ThemeColor.surfaceAccentOrange -> Color.Unspecified
            ThemeColor.surfaceAccentOrangeSubtle -> Color.Unspecified
            ThemeColor.surfaceAccentNeon -> Color.Unspecified
            ThemeColor.surfaceAccentNeonSubtle -> Color.Unspecified
            ThemeColor.surfaceAccentYellow -> Color.Unspecified
            ThemeColor.surfaceAccentYellowSubtle -> Color.Unspecified
        }
    }
}


/**
 * Returns the stop list for a gradient token from the current palette. The stops are read from
 * background, surface and custom, or built from the token's own hexa values for customGradient.
 * Solid tokens are not rejected: they reach the else and get the brand gradient.
 */
@Composable
fun resolveGradientColors(
    colors: KaleidoscopeColors, colorName: ThemeColor,
): List<Color> = with(colors) {
    // Keyed on getAppTheme() as well as colorName, so switching theme recomputes the stops
    // even when the token is unchanged.
    remember(getAppTheme(), colorName) {
        // Unlike the two solid lookups, this when has an else, so a new ThemeColor case compiles
        // without a branch here and resolves to surface.brandGradient.
        when (colorName) {
            ThemeColor.backgroundBrandBoldest -> background.brandBoldest
            ThemeColor.backgroundBrandSubtlest -> background.brandSubtlest
            ThemeColor.surfaceBrandGradient -> surface.brandGradient
            // The token name drops Brand while the property keeps it: surfaceGradientSubtle reads
            // surface.brandGradientSubtle, and the next line does the same for Subtlest.
            ThemeColor.surfaceGradientSubtle -> surface.brandGradientSubtle
            ThemeColor.surfaceGradientSubtlest -> surface.brandGradientSubtlest
            is ThemeColor.customGradient -> colorName.hexa.map { Color(it) }

            // The custom group supplies lists for the home bottom bar and the four banner tokens;
            // customBannerTeenBlue and customBannerTeenGreen are lists here too, though their
            // names do not say gradient. For customGradient on the line before, a hexa holding
            // three values becomes three Colors in the same order, and an empty hexa gives an
            // empty list.
            ThemeColor.customGradientHomeBottomBar -> custom.gradientHomeBottomBar
            ThemeColor.customBannerTeenGreen -> custom.bannerTeenGreen
            ThemeColor.customBannerTeenBlue -> custom.bannerTeenBlue
            ThemeColor.customBannerTeenGradientGrey -> custom.bannerTeenGradientGrey
            // Any token without a branch falls to the else after this line and yields
            // surface.brandGradient. That includes solid ones such as textPrimary and the four
            // legacy backgroundGradient tokens.
            ThemeColor.customBannerTeenGradientLightGrey -> custom.bannerTeenGradientLightGrey

            else -> surface.brandGradient
        }
    }
}


/**
 * Picks the legacy palette for a theme. It is not composable and caches nothing, so any code can
 * call it, and its result can be passed to resolveBaseColor. The when has no else, so each
 * AppTheme value needs a branch here.
 */
fun paletteFor(appTheme: AppTheme): KaleidoscopeColorsOld = when (appTheme) {
    // LightColorScheme is also the fallback of LocalLightThemeColors, so with no provider that
    // local reads the same object this branch returns.
    AppTheme.LIGHT -> LightColorScheme
    // DarkColorScheme comes from AppDarkColors, while the light scheme comes from AppColors.
    AppTheme.DARK -> DarkColorScheme
}
}

/** A token in the current palette, as ThemeColors.resolveColor gives it. */
@Composable
fun KaleidoscopeColors.resolve(colorName: ThemeColor): Color = ThemeColors.resolveColor(this, colorName)

/** A token in the legacy palette, as ThemeColors.resolveBaseColor gives it. */
@Composable
fun KaleidoscopeColorsOld.resolve(colorName: ThemeColor): Color = ThemeColors.resolveBaseColor(this, colorName)

@Composable
@JvmName("resolveColorOf")
fun KaleidoscopeColors.resolveColor(colorName: ThemeColor): Color = ThemeColors.resolveColor(this, colorName)

/**
 * The same clash arises between this extension and the top-level resolveBaseColor below, so it is
 * renamed on the JVM as well. Kotlin callers still write colorsOld.resolveBaseColor(token).
 */
@Composable
@JvmName("resolveBaseColorOf")
fun KaleidoscopeColorsOld.resolveBaseColor(colorName: ThemeColor): Color = ThemeColors.resolveBaseColor(this, colorName)

/**
 * The call is qualified with ThemeColors because an unqualified resolveColor(colors, colorName)
 * here would resolve to this same top-level function and recurse without end.
 */
@Composable
fun resolveColor(colors: KaleidoscopeColors, colorName: ThemeColor): Color = ThemeColors.resolveColor(colors, colorName)

/**
 * Qualified for the same reason as the top-level resolveColor above: unqualified, this call would
 * resolve to itself.
 */
@Composable
fun resolveBaseColor(colorsOld: KaleidoscopeColorsOld, colorName: ThemeColor): Color =
    ThemeColors.resolveBaseColor(colorsOld, colorName)
