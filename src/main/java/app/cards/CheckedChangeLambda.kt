/*
 * Turns a switch toggle into an onBlockCardSwitch call; when the card's cardId is null the toggle
 * does nothing.
 */
package app.cards

import android.widget.CompoundButton

class CheckedChangeLambda(private val formState: CardListItem.Physical) : (CompoundButton, Boolean) -> Unit {
    override fun invoke(buttonView: CompoundButton, isChecked: Boolean) { formState.cardId?.let { formState.onBlockCardSwitch(it, isChecked) } }
}
