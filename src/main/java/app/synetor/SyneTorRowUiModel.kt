/*
 * Display data for one ask row; isWaiting defaults to false.
 */
package app.synetor

import app.ui.text.UiText

data class SyneTorRowUiModel(
    val image: SyneTorImage,
    val isWaiting: Boolean = false,
    val title: UiText,
    val onClick: () -> Unit
)
