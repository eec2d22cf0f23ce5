/*
 * Builds the app's default typography from one Gilroy font family and declares the
 * CompositionLocal through which it is read. Sizes, spacings and line heights shared by several
 * styles sit in private top-level values. defaultTypography combines those values into each weight
 * variant, then points the role fields at chosen variants. LocalTypography's fallback is the
 * unstyled KaleidoscopeTypography(), so a screen that reads it with no provider gets
 * TextStyle.Default for every style.
 */
package app.typography

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import eu.ralnovik.android.R

/**
 * staticCompositionLocalOf does not track individual reads. Changing the provided value recomposes
 * everything under the provider. The fallback is the all-default instance, not
 * defaultTypography().
 */
val LocalTypography = staticCompositionLocalOf<KaleidoscopeTypography> {
    KaleidoscopeTypography()
}

/**
 * Each weight maps to its own font file. The styles below ask only for Medium, SemiBold, Bold and
 * ExtraBold, and each of these has a file listed here.
 */
val gilroyFontFamily = FontFamily(
    listOf(
        Font(R.font.gilroy_black, FontWeight.Black),
        Font(R.font.gilroy_medium, FontWeight.Medium),
        Font(R.font.gilroy_semi_bold, FontWeight.SemiBold),
        Font(R.font.gilroy_bold, FontWeight.Bold),
        Font(R.font.gilroy_extra_bold, FontWeight.ExtraBold)
    )
)


/**
 * Letter spacing in sp is an absolute gap added per character, not a share of font size. Title1
 * pulls glyphs 1 sp closer, while title2 pulls them only 0.02 sp closer.
 */
private val title1FontSize = 30.sp
private val title1LetterSpacing = (-1).sp

private val title2FontSize = 24.sp
private val title2LetterSpacing = (-0.02).sp

/**
 * Title3 and title4 set no letter spacing, so their styles leave it unspecified.
 */
private val title3FontSize = 20.sp

private val title4FontSize = 18.sp

/**
 * Body line heights are 1.4 times their font size: 16 × 1.4 = 22.4, 14 × 1.4 = 19.6 and 12 × 1.4 =
 * 16.8. Each body size uses one line height for all four weights.
 */
private val body1FontSize = 16.sp
private val body1LineHeight = 22.4.sp

private val body2FontSize = 14.sp
private val body2LineHeight = 19.6.sp

private val body3FontSize = 12.sp
private val body3LineHeight = 16.8.sp
/**
 * Only uppercase1 and uppercase2 use this value; the body3 styles set no letter spacing.
 */
private val body3LetterSpacing = 0.5.sp

/**
 * Used as the line height of uppercase1 and uppercase2, whose font sizes are 12 and 11 sp.
 */
private val uppercaseFontSize = 16.sp


/**
 * Each call builds new TextStyle objects. Two results still compare equal, because both TextStyle
 * and the data class compare by value.
 */
fun defaultTypography(): KaleidoscopeTypography {
    // Title line heights shrink by weight at the same ratio for every size. ExtraBold is 1.225 ×
    // size, Bold 1.209, SemiBold 1.193 and Medium 1.177. For example, 30 × 1.225 = 36.75 and 18 ×
    // 1.177 ≈ 21.19. A new title size should follow these ratios to line up with the others.
    val title1ExtraBoldLineHeight = 36.75.sp
    val title1BoldLineHeight = 36.27.sp
    val title1SemiBoldLineHeight = 35.79.sp
    val title1MediumLineHeight = 35.31.sp

    val title2ExtraBoldLineHeight = 29.4.sp
    val title2BoldLineHeight = 29.02.sp
    val title2SemiBoldLineHeight = 28.63.sp
    val title2MediumLineHeight = 28.25.sp

    val title3ExtraBoldLineHeight = 24.5.sp
    val title3BoldLineHeight = 24.18.sp
    val title3SemiBoldLineHeight = 23.86.sp
    val title3MediumLineHeight = 23.54.sp

    val title4ExtraBoldLineHeight = 22.05.sp
    val title4BoldLineHeight = 21.76.sp
    val title4SemiBoldLineHeight = 21.47.sp
    val title4MediumLineHeight = 21.19.sp

    // 100 sp on the 80 sp giant style gives a 1.25 ratio.
    val giantLineHeight = 100.sp

    // 53.2 sp on the 44 sp amount style gives 1.209, the same ratio as the Bold titles.
    val amountLineHeight = 53.2.sp

    // Both links use 1.4 times their font size, the same as the body sizes: 16 → 22.4 and 14 →
    // 19.6.
    val link1LineHeight = 22.4.sp
    val link2LineHeight = 19.6.sp


    // The four title1 styles share family, size and letter spacing; only weight and line height
    // differ.
    val title1ExtraBold = TextStyle(
        fontFamily = gilroyFontFamily,
        fontSize = title1FontSize,
        fontWeight = FontWeight.ExtraBold,
        letterSpacing = title1LetterSpacing,
        lineHeight = title1ExtraBoldLineHeight
    )

    val title1Bold = TextStyle(
        fontFamily = gilroyFontFamily,
        fontSize = title1FontSize,
        fontWeight = FontWeight.Bold,
        letterSpacing = title1LetterSpacing,
        lineHeight = title1BoldLineHeight
    )

    val title1SemiBold = TextStyle(
        fontFamily = gilroyFontFamily,
        fontSize = title1FontSize,
        fontWeight = FontWeight.SemiBold,
        letterSpacing = title1LetterSpacing,
        lineHeight = title1SemiBoldLineHeight
    )

    val title1Medium = TextStyle(
        fontFamily = gilroyFontFamily,
        fontSize = title1FontSize,
        fontWeight = FontWeight.Medium,
        letterSpacing = title1LetterSpacing,
        lineHeight = title1MediumLineHeight
    )


    val title2ExtraBold = TextStyle(
        fontFamily = gilroyFontFamily,
        fontSize = title2FontSize,
        fontWeight = FontWeight.ExtraBold,
        letterSpacing = title2LetterSpacing,
        lineHeight = title2ExtraBoldLineHeight
    )

    val title2Bold = TextStyle(
        fontFamily = gilroyFontFamily,
        fontSize = title2FontSize,
        fontWeight = FontWeight.Bold,
        letterSpacing = title2LetterSpacing,
        lineHeight = title2BoldLineHeight
    )

    val title2SemiBold = TextStyle(
        fontFamily = gilroyFontFamily,
        fontSize = title2FontSize,
        fontWeight = FontWeight.SemiBold,
        letterSpacing = title2LetterSpacing,
        lineHeight = title2SemiBoldLineHeight
    )

    val title2Medium = TextStyle(
        fontFamily = gilroyFontFamily,
        fontSize = title2FontSize,
        fontWeight = FontWeight.Medium,
        letterSpacing = title2LetterSpacing,
        lineHeight = title2MediumLineHeight
    )


    // No letterSpacing argument is given here, matching the missing title3 and title4 spacing
    // values.
    val title3ExtraBold = TextStyle(
        fontFamily = gilroyFontFamily,
        fontSize = title3FontSize,
        fontWeight = FontWeight.ExtraBold,
        lineHeight = title3ExtraBoldLineHeight
    )

    val title3Bold = TextStyle(
        fontFamily = gilroyFontFamily,
        fontSize = title3FontSize,
        fontWeight = FontWeight.Bold,
        lineHeight = title3BoldLineHeight
    )

    val title3SemiBold = TextStyle(
        fontFamily = gilroyFontFamily,
        fontSize = title3FontSize,
        fontWeight = FontWeight.SemiBold,
        lineHeight = title3SemiBoldLineHeight
    )

    val title3Medium = TextStyle(
        fontFamily = gilroyFontFamily,
        fontSize = title3FontSize,
        fontWeight = FontWeight.Medium,
        lineHeight = title3MediumLineHeight
    )


    val title4ExtraBold = TextStyle(
        fontFamily = gilroyFontFamily,
        fontSize = title4FontSize,
        fontWeight = FontWeight.ExtraBold,
        lineHeight = title4ExtraBoldLineHeight
    )

    val title4Bold = TextStyle(
        fontFamily = gilroyFontFamily,
        fontSize = title4FontSize,
        fontWeight = FontWeight.Bold,
        lineHeight = title4BoldLineHeight
    )

    val title4SemiBold = TextStyle(
        fontFamily = gilroyFontFamily,
        fontSize = title4FontSize,
        fontWeight = FontWeight.SemiBold,
        lineHeight = title4SemiBoldLineHeight
    )

    val title4Medium = TextStyle(
        fontFamily = gilroyFontFamily,
        fontSize = title4FontSize,
        fontWeight = FontWeight.Medium,
        lineHeight = title4MediumLineHeight
    )


    // Each body size reuses its one line-height value across all four weights.
    val body1ExtraBold = TextStyle(
        fontFamily = gilroyFontFamily,
        fontSize = body1FontSize,
        fontWeight = FontWeight.ExtraBold,
        lineHeight = body1LineHeight
    )

    val body1Bold = TextStyle(
        fontFamily = gilroyFontFamily,
        fontSize = body1FontSize,
        fontWeight = FontWeight.Bold,
        lineHeight = body1LineHeight
    )

    val body1SemiBold = TextStyle(
        fontFamily = gilroyFontFamily,
        fontSize = body1FontSize,
        fontWeight = FontWeight.SemiBold,
        lineHeight = body1LineHeight
    )

    val body1Medium = TextStyle(
        fontFamily = gilroyFontFamily,
        fontSize = body1FontSize,
        fontWeight = FontWeight.Medium,
        lineHeight = body1LineHeight
    )


    val body2ExtraBold = TextStyle(
        fontFamily = gilroyFontFamily,
        fontSize = body2FontSize,
        fontWeight = FontWeight.ExtraBold,
        lineHeight = body2LineHeight
    )

    val body2Bold = TextStyle(
        fontFamily = gilroyFontFamily,
        fontSize = body2FontSize,
        fontWeight = FontWeight.Bold,
        lineHeight = body2LineHeight
    )

    val body2SemiBold = TextStyle(
        fontFamily = gilroyFontFamily,
        fontSize = body2FontSize,
        fontWeight = FontWeight.SemiBold,
        lineHeight = body2LineHeight
    )

    val body2Medium = TextStyle(
        fontFamily = gilroyFontFamily,
        fontSize = body2FontSize,
        fontWeight = FontWeight.Medium,
        lineHeight = body2LineHeight
    )


    val body3ExtraBold = TextStyle(
        fontFamily = gilroyFontFamily,
        fontSize = body3FontSize,
        fontWeight = FontWeight.ExtraBold,
        lineHeight = body3LineHeight
    )

    val body3Bold = TextStyle(
        fontFamily = gilroyFontFamily,
        fontSize = body3FontSize,
        fontWeight = FontWeight.Bold,
        lineHeight = body3LineHeight
    )

    val body3SemiBold = TextStyle(
        fontFamily = gilroyFontFamily,
        fontSize = body3FontSize,
        fontWeight = FontWeight.SemiBold,
        lineHeight = body3LineHeight
    )

    val body3Medium = TextStyle(
        fontFamily = gilroyFontFamily,
        fontSize = body3FontSize,
        fontWeight = FontWeight.Medium,
        lineHeight = body3LineHeight
    )

    // Giant tightens spacing by 2 sp per character at 80 sp.
    val giant = TextStyle(
        fontFamily = gilroyFontFamily,
        fontSize = 80.sp,
        fontWeight = FontWeight.ExtraBold,
        letterSpacing = (-2).sp,
        lineHeight = giantLineHeight
    )

    val amount = TextStyle(
        fontFamily = gilroyFontFamily,
        fontSize = 44.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = amountLineHeight
    )

    // TextStyle has no setting that changes letter case, so text shown with these styles must
    // already be in capitals.
    val uppercase1 = TextStyle(
        fontFamily = gilroyFontFamily,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = body3LetterSpacing,
        lineHeight = uppercaseFontSize
    )

    val uppercase2 = TextStyle(
        fontFamily = gilroyFontFamily,
        fontSize = 11.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = body3LetterSpacing,
        lineHeight = uppercaseFontSize
    )

    // Both links are underlined, but link1 is Bold while link2 is ExtraBold.
    val link1 = TextStyle(
        fontFamily = gilroyFontFamily,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = link1LineHeight,
        textDecoration = TextDecoration.Underline
    )

    val link2 = TextStyle(
        fontFamily = gilroyFontFamily,
        fontSize = 14.sp,
        fontWeight = FontWeight.ExtraBold,
        lineHeight = link2LineHeight,
        textDecoration = TextDecoration.Underline
    )

    // Several roles receive the same style object. body and labelStyle are both body2Medium, and
    // bodySecondary, caption and helperStyle are all body3Medium. sectionTitle is uppercase2,
    // which fieldLabel also reads. For example, fieldValue reads body and so gets body2Medium: 14
    // sp Medium with a 19.6 sp line height.
    return KaleidoscopeTypography(
        title1ExtraBold = title1ExtraBold,
        title1Bold = title1Bold,
        title1SemiBold = title1SemiBold,
        title1Medium = title1Medium,

        title2ExtraBold = title2ExtraBold,
        title2Bold = title2Bold,
        title2SemiBold = title2SemiBold,
        title2Medium = title2Medium,

        title3ExtraBold = title3ExtraBold,
        title3Bold = title3Bold,
        title3SemiBold = title3SemiBold,
        title3Medium = title3Medium,

        title4ExtraBold = title4ExtraBold,
        title4Bold = title4Bold,
        title4SemiBold = title4SemiBold,
        title4Medium = title4Medium,

        body1ExtraBold = body1ExtraBold,
        body1Bold = body1Bold,
        body1SemiBold = body1SemiBold,
        body1Medium = body1Medium,

        body2ExtraBold = body2ExtraBold,
        body2Bold = body2Bold,
        body2SemiBold = body2SemiBold,
        body2Medium = body2Medium,

        body3ExtraBold = body3ExtraBold,
        body3Bold = body3Bold,
        body3SemiBold = body3SemiBold,
        body3Medium = body3Medium,

        giant = giant,
        amount = amount,
        uppercase1 = uppercase1,
        uppercase2 = uppercase2,
        link1 = link1,
        link2 = link2,
        title = title3Bold,
        headline = title2Bold,
        subtitle = body1SemiBold,
        body = body2Medium,
        bodyBold = body2Bold,
        bodySecondary = body3Medium,
        caption = body3Medium,
        label = body2SemiBold,
        labelStyle = body2Medium,
        helperStyle = body3Medium,
        sectionTitle = uppercase2,
        sectionEnd = body3SemiBold,
    )
}
