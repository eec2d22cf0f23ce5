package eu.ralnovik.android.topup.cards

import eu.ralnovik.android.topup.cards.ListCardViewModel as CardListMode
class EmptyCardListStep(
    private val owner: CardListMode,
    private val subtitleRes: Int
) : (CardListMode.ScreenState) -> CardListMode.ScreenState {

    /**
     * Replaces the step with Empty and sets the title, leaving the subtitle as it was.
     */
    override fun invoke(state: CardListMode.ScreenState): CardListMode.ScreenState {
        val title = owner.titleRes(owner.cardListType)
        val step = CardListMode.CardListStep.Empty(subtitleRes)
        return state.copy(step = step, title = title)
    }
}
