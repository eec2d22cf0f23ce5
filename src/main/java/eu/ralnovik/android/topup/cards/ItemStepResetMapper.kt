/*
 * Replaces only the step of the screen state with Reset; title, subtitle and other fields stay as
 * they were.
 */
package eu.ralnovik.android.topup.cards

object ItemStepResetMapper : (ListCardViewModel.ScreenState) -> ListCardViewModel.ScreenState {

    override fun invoke(state: ListCardViewModel.ScreenState): ListCardViewModel.ScreenState {
        val step = ListCardViewModel.CardListStep.Reset
        return state.copy(step = step)
    }
}
