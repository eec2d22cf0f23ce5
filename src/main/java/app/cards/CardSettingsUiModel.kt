package app.cards

import app.card.ui.KCreditCardUiModel as CreditCardUiModel
import app.ui.label.KListUiModel
import app.ui.text.UiText

/**
 * cardModel may be null, and the screen still shows the title and settings without it.
 */
data class CardSettingsUiModel(
    val title: UiText,
    val cardModel: CreditCardUiModel?,
    val settings: List<KListUiModel>,
)
