package eu.ralnovik.android.topup.cards

import eu.ralnovik.android.topup.cards.ListCardViewModel as CardListMode
import eu.ralnovik.android.R

class SubscriptionCardListStep(
    private val owner: CardListMode,
    private val cards: List<CardListAdapter.CardItem>
) : (CardListMode.ScreenState) -> CardListMode.ScreenState {

    override fun invoke(state: CardListMode.ScreenState): CardListMode.ScreenState {
        // Copies the items so the step does not share the loader's list.
        val step = CardListMode.CardListStep.Subscription(cards.toList())
        val title = owner.titleRes(owner.cardListType)
        val subtitle = R.string.subscription_card_list_subtitle
        return state.copy(step = step, title = title, subtitle = subtitle)
    }
}
