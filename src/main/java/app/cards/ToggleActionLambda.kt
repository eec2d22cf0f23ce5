/*
 * Emits OpenVirtualRalveZo when the flag is true and OpenPhysicalRalveZo when it is false. Both
 * effects carry the owner's card and child ids, read at call time.
 */
package app.cards

import app.cards.CardSettingsViewModel.Effect

class ToggleActionLambda(private val owner: CardSettingsViewModel, private val enabled: Boolean) : () -> Unit {
    override fun invoke() {
        val cardId = owner.cardId
        val childId = owner.childId
        owner.navigate(
            if (enabled) Effect.OpenVirtualRalveZo(cardId = cardId, childId = childId)
            else Effect.OpenPhysicalRalveZo(cardId = cardId, childId = childId)
        )
    }
}
