/*
 * Opens the item's card settings, ignoring the clicked view; a null card id becomes empty.
 */
package app.cards

import android.view.View

class ViewClickCallback(private val state: CardListItem.Virtual)
        : (View) -> Unit {
    override fun invoke(it: View) {
        state.onOpenSettingsClick(state.cardId ?: "")
    }
}
