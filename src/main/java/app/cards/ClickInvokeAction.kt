/*
 * Click listener that ignores the clicked view and calls the card item's onCardInfoClick.
 */
package app.cards

import android.view.View

class ClickInvokeAction(
    private val cardState: CardListItem.CardDetailsCallbacks
) : (View) -> Unit {
    override fun invoke(it: View) {
        cardState.onCardInfoClick()
    }
}
