package eu.ralnovik.android.topup.cards

import eu.ralnovik.android.topup.cards.ListCardViewModel as CardListMode
import eu.ralnovik.android.R

class TopUpCardListStep(
    private val owner: CardListMode,
    private val cards: List<CardListAdapter.CardItem>
) : (CardListMode.ScreenState) -> CardListMode.ScreenState {

    override fun invoke(state: CardListMode.ScreenState): CardListMode.ScreenState {
        val step = CardListMode.CardListStep.TopUp(cards.toList())
        val title = owner.titleRes(owner.cardListType)
        val meRepo = owner.meRepository
        // canRemoveMembers is checked first, so a user who has both rights gets the second-parent
        // subtitle.
        val subtitleRes = when {
            meRepo.canRemoveMembers() -> R.string.topup_card_list_subtitle_second_parent
            meRepo.canManageFamily() -> R.string.topup_card_list_subtitle_parent
            else -> R.string.topup_card_list_subtitle_teen
        }
        return state.copy(step = step, title = title, subtitle = subtitleRes)
    }
}
