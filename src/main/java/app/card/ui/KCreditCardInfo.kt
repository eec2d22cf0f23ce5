/*
 * Holds the text drawn on a card: optional tag, holder name, number.
 */
package app.card.ui

import app.ui.text.UiText

data class KCreditCardInfo(
    val tag: UiText?,
    val fullName: String,
    val cardNumber: String
)
