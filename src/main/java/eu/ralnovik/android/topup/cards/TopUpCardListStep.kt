/*
 * Maps the screen state to the top-up step, with a copy of the rows and a title from the owner's
 * list type.
 */
package eu.ralnovik.android.topup.cards

import eu.ralnovik.android.R

class TopUpCardListStep(
    private val owner: ListCardViewModel,
    private val cards: List<CardListAdapter.CardItem>
) : (ListCardViewModel.ScreenState) -> ListCardViewModel.ScreenState {

    override fun invoke(state: ListCardViewModel.ScreenState): ListCardViewModel.ScreenState {
        val step = ListCardViewModel.CardListStep.TopUp(cards.toList())
        val title = owner.titleRes(owner.cardListType)
        val meRepo = owner.meRepository
        // The checks run in order, so a user who can remove members gets the second-parent
        // subtitle even if they can also manage the family; everyone else gets the teen text.
        val subtitleRes = when {
            meRepo.canRemoveMembers() -> R.string.topup_card_list_subtitle_second_parent
            meRepo.canManageFamily() -> R.string.topup_card_list_subtitle_parent
            else -> R.string.topup_card_list_subtitle_teen
        }
        return state.copy(step = step, title = title, subtitle = subtitleRes)
    }
}
