/*
 * When the captured flag is false it reloads card settings; when true it emits ReorderVirtualCard
 * with the owner's card and child ids.
 */
package app.cards

import app.cards.CardSettingsViewModel.Effect

class ApplyToggleLambda(private val enabled: Boolean, private val owner: CardSettingsViewModel) : () -> Unit {
    override fun invoke() {
        if (!enabled)
            owner.loadCardSettings() else
            owner.navigate(Effect.ReorderVirtualCard(cardId = owner.cardId, childId = owner.childId))
    }
}
