package eu.ralnovik.android.topup.cards

import eu.ralnovik.android.topup.cards.ListCardViewModel as CardListMode
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Profile

class ParentCardListStep(
    private val cards: List<CardListAdapter.CardItem>,
    private val profile: Profile?,
    private val owner: CardListMode
) : (CardListMode.ScreenState) -> CardListMode.ScreenState {

    override fun invoke(state: CardListMode.ScreenState): CardListMode.ScreenState {
        // Copies the items; the profile may be null when no membership matched.
        val step = CardListMode.CardListStep.Parent(cards.toList(), profile)
        val title = owner.titleRes(owner.cardListType)
        val subtitleRes = R.string.topup_card_list_subtitle_parent
        return state.copy(step = step, title = title, subtitle = subtitleRes)
    }
}
