/*
 * Holds a screen title, an optional card model that may be null, and the list of settings rows.
 */
package app.cards

import app.card.ui.KCreditCardUiModel
import app.ui.label.KListUiModel
import app.ui.text.UiText

data class CardSettingsUiModel(
    val title: UiText,
    val cardModel: KCreditCardUiModel?,
    val settings: List<KListUiModel>,
)
