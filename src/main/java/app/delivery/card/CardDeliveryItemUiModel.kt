package app.delivery.card

import app.cards.CardIdAction
import app.cards.CardIdEventLambda
import app.ui.text.UiText

/**
 * deliveryItems sets both the stepper icons and the labels; an empty list draws neither.
 */
data class CardDeliveryItemUiModel(
    val title: UiText.ResourceText,
    val subtitle: UiText.ResourceText,
    val subtitleCallback: CardIdEventLambda,
    val deliveryItems: List<DeliveryItem>,
    val showBtn: Boolean,
    val btnText: UiText.ResourceText,
    val btnCallback: CardIdAction,
)
