/*
 * Holds the app's whole set of text styles: weight variants for four title sizes and three body
 * sizes, a few special styles, and role fields that point at chosen variants. Every field defaults
 * to TextStyle.Default, so a bare instance is valid but unstyled. defaultTypography fills every
 * field, and LocalTypography falls back to a bare instance.
 */
package app.typography

import androidx.compose.ui.text.TextStyle

/**
 * As a data class, copy() can swap single styles and equality compares every field. The role
 * fields hold style values rather than links to the variant fields, so copying with a new
 * body2Medium leaves body holding the old style.
 */
data class KaleidoscopeTypography(
    val title1ExtraBold: TextStyle = TextStyle.Default,
    val title1Bold: TextStyle = TextStyle.Default,
    val title1SemiBold: TextStyle = TextStyle.Default,
    val title1Medium: TextStyle = TextStyle.Default,


    val title2ExtraBold: TextStyle = TextStyle.Default,
    val title2Bold: TextStyle = TextStyle.Default,
    val title2SemiBold: TextStyle = TextStyle.Default,
    val title2Medium: TextStyle = TextStyle.Default,


    val title3ExtraBold: TextStyle = TextStyle.Default,
    val title3Bold: TextStyle = TextStyle.Default,
    val title3SemiBold: TextStyle = TextStyle.Default,
    val title3Medium: TextStyle = TextStyle.Default,


    val title4ExtraBold: TextStyle = TextStyle.Default,
    val title4Bold: TextStyle = TextStyle.Default,
    val title4SemiBold: TextStyle = TextStyle.Default,
    val title4Medium: TextStyle = TextStyle.Default,


    val body1ExtraBold: TextStyle = TextStyle.Default,
    val body1Bold: TextStyle = TextStyle.Default,
    val body1SemiBold: TextStyle = TextStyle.Default,
    val body1Medium: TextStyle = TextStyle.Default,


    val body2ExtraBold: TextStyle = TextStyle.Default,
    val body2Bold: TextStyle = TextStyle.Default,
    val body2SemiBold: TextStyle = TextStyle.Default,
    val body2Medium: TextStyle = TextStyle.Default,


    val body3ExtraBold: TextStyle = TextStyle.Default,
    val body3Bold: TextStyle = TextStyle.Default,
    val body3SemiBold: TextStyle = TextStyle.Default,
    val body3Medium: TextStyle = TextStyle.Default,


    val giant: TextStyle = TextStyle.Default,
    val amount: TextStyle = TextStyle.Default,
    val uppercase1: TextStyle = TextStyle.Default,
    val uppercase2: TextStyle = TextStyle.Default,
    val link1: TextStyle = TextStyle.Default,
    val link2: TextStyle = TextStyle.Default,
    // The role names the design-system components read
    val title: TextStyle = TextStyle.Default,
    val headline: TextStyle = TextStyle.Default,
    val subtitle: TextStyle = TextStyle.Default,
    val body: TextStyle = TextStyle.Default,
    val bodyBold: TextStyle = TextStyle.Default,
    val bodySecondary: TextStyle = TextStyle.Default,
    val caption: TextStyle = TextStyle.Default,
    val label: TextStyle = TextStyle.Default,
    val labelStyle: TextStyle = TextStyle.Default,
    val helperStyle: TextStyle = TextStyle.Default,
    val sectionTitle: TextStyle = TextStyle.Default,
    val sectionEnd: TextStyle = TextStyle.Default,
) {
    /** A field's label (written in capitals) and its value, read from the roles above. */
    val fieldLabel: TextStyle get() = uppercase2
    // fieldLabel and fieldValue are computed on each read. After copy() they follow whatever
    // uppercase2 and body then hold, unlike the role fields, which are fixed when the instance is
    // built.
    val fieldValue: TextStyle get() = body
}
