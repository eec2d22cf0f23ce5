/*
 * Immutable state for the card delivery screen: texts, ordered delivery steps, button visibility
 * and the click handlers.
 */
package app.delivery.card

import app.ui.text.UiText

data class CardDeliveryUiModel(
    val title: UiText.ResourceText,
    val subtitle: UiText.ResourceText,
    val subtitleCallback: () -> Unit,
    val deliveryItems: List<DeliveryItem>,
    val showBtn: Boolean,
    val btnText: UiText.ResourceText,
    val btnCallback: () -> Unit,
)
