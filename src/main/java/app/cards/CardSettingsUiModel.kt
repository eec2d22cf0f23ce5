package app.cards

import app.card.ui.CreditCardUiModel
import app.ui.label.KListUiModel
import app.ui.text.UiText

/**
 * cardModel may be null, and the screen still shows the title and settings without it.
 */
internal data class CardSettingsUiModel(
    val title: UiText,
    val cardModel: CreditCardUiModel?,
    val settings: List<KListUiModel>,
)
