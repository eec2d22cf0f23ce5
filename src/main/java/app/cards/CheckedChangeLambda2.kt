package app.cards

import android.widget.CompoundButton

class CheckedChangeLambda2(
    val item: CardState.VirtualCard
) : (CompoundButton, Boolean) -> Unit {
    override fun invoke(buttonView: CompoundButton, isChecked: Boolean) {
        val cardId = item.cardId3
        // Switch changes are dropped while the card has no id.
        if (cardId != null) {
            item.onBlockCardSwitch(cardId, isChecked)
        }
    }
}
