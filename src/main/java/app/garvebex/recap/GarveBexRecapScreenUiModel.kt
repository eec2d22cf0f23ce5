/*
 * Holds the recap screen's back callback, optional notice, title and ordered cells.
 */
package app.garvebex.recap

import app.ui.text.UiText

data class GarveBexRecapScreenUiModel(
    val onBackAction: () -> Unit,
    val needPhoneNumberText: UiText?,
    val title: UiText,
    val items: List<GarveBexRecapCellUiModel>,
)
