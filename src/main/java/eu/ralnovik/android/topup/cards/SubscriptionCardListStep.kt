/*
 * Maps the screen state to the subscription step. The rows are copied, so later changes to the
 * loader's mutable list do not reach the step. The title follows the list type and the subtitle is
 * fixed.
 */
package eu.ralnovik.android.topup.cards

import eu.ralnovik.android.R

class SubscriptionCardListStep(
    private val owner: ListCardViewModel,
    private val cards: List<CardListAdapter.CardItem>
) : (ListCardViewModel.ScreenState) -> ListCardViewModel.ScreenState {

    override fun invoke(state: ListCardViewModel.ScreenState): ListCardViewModel.ScreenState {
        val step = ListCardViewModel.CardListStep.Subscription(cards.toList())
        val title = owner.titleRes(owner.cardListType)
        val subtitle = R.string.subscription_card_list_subtitle
        return state.copy(step = step, title = title, subtitle = subtitle)
    }
}
