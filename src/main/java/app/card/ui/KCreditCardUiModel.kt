/*
 * Bundles design, text, scheme and state flags for one card; CreditCard reads blocked, expired and
 * activated.
 */
package app.card.ui

import eu.ralnovik.android.data.models.Card

data class KCreditCardUiModel(
    val design: KCreditCardDesign,
    val info: KCreditCardInfo,
    val scheme: Card.Scheme,
    val locked: Boolean,
    val empty: Boolean,
    val blocked: Boolean,
    val expiring: Boolean,
    val expired: Boolean,
    val activated: Boolean
)
