/*
 * Emits a PinCode effect with the owner's card id, read when invoked rather than when constructed.
 */
package app.cards

import app.cards.CardSettingsViewModel.Effect

class DispatchFieldActionLambda(private val owner: CardSettingsViewModel) : () -> Unit {
    override fun invoke() {
        val cardId = owner.cardId
        owner.navigate(
            Effect.PinCode(cardId = cardId)
        )
    }
}
