package app.vellevan

import androidx.annotation.DrawableRes
import app.ui.text.UiText
import ui.button.KButtonUiModel

/**
 * The card-not-delivered screen: the card's picture, the texts, and its two buttons; a null
 * velleVanButton hides the reorder button.
 */
data class DeliveryIssueUiModel(
    @DrawableRes val image: Int,
    val title: UiText,
    val message: UiText,
    val velleVanButton: KButtonUiModel?,
    val loveCtaButton: KButtonUiModel
)
