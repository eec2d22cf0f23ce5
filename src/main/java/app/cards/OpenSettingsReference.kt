/*
 * Adapts the view model's openSettings to a (cardId) callback type.
 */
package app.cards

import cards.CardDetailsViewModel

class OpenSettingsReference(private val receiver: CardDetailsViewModel) : (String) -> Unit {
    override fun invoke(cardId: String) {
        receiver.openSettings(cardId) }
}
