/*
 * Maps the screen state to the parent step. The step holds a copy of the built rows and the chosen
 * member profile, which may be null. The title follows the owner's list type, and the subtitle is
 * always the parent top-up text.
 */
package eu.ralnovik.android.topup.cards

import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Profile

class ParentCardListStep(
    private val cards: List<CardListAdapter.CardItem>,
    private val profile: Profile?,
    private val owner: ListCardViewModel
) : (ListCardViewModel.ScreenState) -> ListCardViewModel.ScreenState {

    override fun invoke(state: ListCardViewModel.ScreenState): ListCardViewModel.ScreenState {
        val step = ListCardViewModel.CardListStep.Parent(cards.toList(), profile)
        val title = owner.titleRes(owner.cardListType)
        val subtitleRes = R.string.topup_card_list_subtitle_parent
        return state.copy(step = step, title = title, subtitle = subtitleRes)
    }
}
