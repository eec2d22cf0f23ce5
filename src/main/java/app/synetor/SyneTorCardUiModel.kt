package app.synetor

import app.ui.text.UiText

/**
 * Card data for the ask selection sheet; onClickAction runs when the card is tapped.
 */
data class SyneTorCardUiModel(
    val image: SyneTorImage,
    val titleUiText: UiText,
    val subtitleUiText: UiText,
    val showWaiting: Boolean,
    val onClickAction: () -> Unit
)
