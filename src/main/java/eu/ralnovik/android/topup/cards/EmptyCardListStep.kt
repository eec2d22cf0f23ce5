/*
 * Maps the screen state to the empty step with the given subtitle resource, taking the title from
 * the owner's current list type.
 */
package eu.ralnovik.android.topup.cards

class EmptyCardListStep(
    private val owner: ListCardViewModel,
    private val subtitleRes: Int
) : (ListCardViewModel.ScreenState) -> ListCardViewModel.ScreenState {

    override fun invoke(state: ListCardViewModel.ScreenState): ListCardViewModel.ScreenState {
        val title = owner.titleRes(owner.cardListType)
        val step = ListCardViewModel.CardListStep.Empty(subtitleRes)
        return state.copy(step = step, title = title)
    }
}
