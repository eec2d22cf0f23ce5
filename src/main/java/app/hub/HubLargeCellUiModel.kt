/*
 * Holds what HubLargeCell shows: title and price texts, an optional subtitle line, four optional
 * corner icons and the tap action.
 */
package app.hub

import app.imageprogress.ImageProgressUiModel
import app.ui.text.UiText

data class HubLargeCellUiModel(
    val title: UiText,
    val price: UiText,
    val priceSubtitle: UiText?,
    val iconProgressTopStart: ImageProgressUiModel?,
    val iconProgressTopEnd: ImageProgressUiModel?,
    val iconProgressBottomStart: ImageProgressUiModel?,
    val iconProgressBottomEnd: ImageProgressUiModel?,
    val onClick: () -> Unit
)
