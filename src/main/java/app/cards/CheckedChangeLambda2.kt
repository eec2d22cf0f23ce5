/*
 * Switch listener that passes the card id and the new checked state to the item's block-card
 * handler; items without a card id are ignored.
 */
package app.cards

import android.widget.CompoundButton

class CheckedChangeLambda2(
    val item: CardListItem.Virtual
) : (CompoundButton, Boolean) -> Unit {
    override fun invoke(buttonView: CompoundButton, isChecked: Boolean) {
        val cardId = item.cardId
        if (cardId != null) {
            item.onBlockCardSwitch(cardId, isChecked)
        }
    }
}
