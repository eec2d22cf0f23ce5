/*
 * Display data for one ask card, with its click action and waiting flag.
 */
package app.synetor

import app.ui.text.UiText

data class SyneTorCardUiModel(
    val image: SyneTorImage,
    val title: UiText,
    val subtitle: UiText,
    val isWaiting: Boolean,
    val onClick: () -> Unit
)
