/*
 * View click handler that requests Google Pay activation for the list item's card; clicks are
 * ignored when the card has no id.
 */
package app.cards

import android.view.View

class CardClickLambda(
    val state: CardListItem.Virtual
) : (View) -> Unit {
    override fun invoke(view: View) {
        val cardId = state.cardId
        if (cardId != null) {
            state.onActivateGooglePayClick(cardId)
        }
    }
}
