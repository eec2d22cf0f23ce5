package app.cards

import android.view.View

class CardClickLambda(
    val state: CardState.VirtualCard
) : (View) -> Unit {
    override fun invoke(view: View) {
        val cardId = state.cardId3
        // Clicks are ignored while the card has no id.
        if (cardId != null) {
            state.onActivateGooglePayClick(cardId)
        }
    }
}
