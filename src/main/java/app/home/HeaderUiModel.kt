/*
 * Immutable holder for the header's amount text and its ask and send buttons.
 */
package app.home

import ui.button.KButtonUiModel

data class HeaderUiModel(
    val amount: String,
    val askButton: KButtonUiModel,
    val sendButton: KButtonUiModel,
)
