/*
 * Holds the card image, texts and one or two button labels with click callbacks that the
 * not-received sheet shows.
 */
package torlara

import androidx.annotation.DrawableRes
import app.ui.text.UiText

data class CardDeliveryTrackingNotReceivedUiModel(
    @DrawableRes val cardDesign: Int,
    val title: UiText,
    val subtitle1: UiText,
    val subtitle2: UiText,
    val cta1Text: UiText,
    val cta1Callback: () -> Unit,
    val cta2Text: UiText?,
    val cta2Callback: (() -> Unit)?
)
