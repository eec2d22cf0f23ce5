package app.card.ui

import androidx.annotation.DrawableRes
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor

/**
 * The look of a card: physical cards take the entry named by the card's design string, virtual
 * cards always VIRTUAL. Dark designs carry light text, logo and Visa mark; light ones dark.
 */
enum class KCreditCardDesign(
    @DrawableRes val backgroundRes: Int,
    @DrawableRes val logoRes: Int,
    @DrawableRes val visaIconRes: Int,
    val textColor: ThemeColor,
    val accentColor: ThemeColor
) {
    BLACK(R.drawable.bg_kcard_black, R.drawable.kard_logo_white, R.drawable.ic_visa_white, ThemeColor.textPrimaryOnColor1, ThemeColor.surfaceWhite),
    PINK(R.drawable.bg_kcard_pink, R.drawable.kard_logo_black, R.drawable.ic_visa_black, ThemeColor.textPrimary, ThemeColor.surfaceBlack),
    SILVER(R.drawable.bg_kcard_silver, R.drawable.kard_logo_black, R.drawable.ic_visa_black, ThemeColor.textPrimary, ThemeColor.surfaceBlack),
    VIRTUAL(R.drawable.card_image_virtual_black, R.drawable.kard_logo_white, R.drawable.ic_visa_white, ThemeColor.textPrimaryOnColor1, ThemeColor.surfaceWhite)
}
