/*
 * State reducer for the amount screen that copies the current Screen model with the editing flag,
 * current selection, limits and header title, then builds a fresh state from it.
 */
package eu.ralnovik.android.recurring

import app.ui.text.UiText
import select.KSelectUiModel

internal class ScreenStateUpdate(
    private val viewModel: RecurringTopupAmountViewModel,
    private val isEditing: Boolean,
    private val topupLimits: KSelectUiModel,
    private val headerTitle: UiText,
): Function1<RecurringTopupAmountViewModel.State, RecurringTopupAmountViewModel.State> {

    override fun invoke(
        state: RecurringTopupAmountViewModel.State
    ): RecurringTopupAmountViewModel.State {
        val step = state.step
        // The cast throws ClassCastException unless the current step is Screen, so this reducer
        // may only run while that step is shown.
        val viewState = (step as RecurringTopupAmountViewModel.Step.Screen).model.copy(
            isTopupAccountExist = isEditing,
            selectionState = viewModel.selectionState,
            topupLimits = topupLimits,
            headerTitle = headerTitle,
        )
        return RecurringTopupAmountViewModel.State.ofStep(RecurringTopupAmountViewModel.Step.Screen(viewState))
    }
}
