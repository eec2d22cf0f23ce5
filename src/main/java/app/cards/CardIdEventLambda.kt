/*
 * Sends a show-card-for-child event with the view model's child id and this card's id.
 */
package app.cards

import eu.ralnovik.android.data.models.Card

class CardIdEventLambda(private val viewModel: ChildCardsViewModel, private val card: Card) :
    Function0<Unit> {
    override fun invoke() {
        val childId = this.viewModel.getChildId()
        val id = this.card.getId()
        // A null card id is sent as an empty string.
        val cardId = if (id == null) "" else id
        this.viewModel.sendEvent(ChildCardsViewModel.ChildCardEvent.ShowCardForChild(childId, cardId))
    }
}
