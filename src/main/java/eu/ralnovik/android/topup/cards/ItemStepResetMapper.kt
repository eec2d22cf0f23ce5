package eu.ralnovik.android.topup.cards

import eu.ralnovik.android.topup.cards.ListCardViewModel as CardListMode
/**
 * Keeps every other field of the screen state and only switches the step to Reset.
 */
object ItemStepResetMapper : (CardListMode.ScreenState) -> CardListMode.ScreenState {

    override fun invoke(state: CardListMode.ScreenState): CardListMode.ScreenState {
        val step = CardListMode.CardListStep.Reset
        return state.copy(step = step)
    }
}
