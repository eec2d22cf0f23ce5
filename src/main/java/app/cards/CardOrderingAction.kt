/*
 * Acts as a no-argument callback for a physical card that does not exist yet: it opens card
 * ordering if allowed, or lets a parent send a top-up request instead.
 */
package app.cards

import eu.ralnovik.android.data.models.Me

private class CardOrderingAction(
    private val cardState: CardState,
    private val me: Me?,
    private val viewModel: ChildCardsViewModel,
    private val meForTopup: Me?
) : () -> Unit {
    override fun invoke() {
        // Throws ClassCastException for any other CardState.
        val card = (cardState as CardState.PhysicalCard)
        if (!card.cardExist2) {
            if (me?.canOrderCard == true) {
            viewModel.openCardOrdering(false)
            }
            else if (me != null && viewModel.isParent) {
                viewModel.sendEvent(ChildCardsViewModel.ChildCardEvent.ShowTopupRequest(false, viewModel.childId, me.profile, meForTopup?.hasTopupCard ?: false))
            }
        }
    }
}
