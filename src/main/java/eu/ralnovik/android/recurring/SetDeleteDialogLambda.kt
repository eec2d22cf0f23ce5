/*
 * Reducer returning a copy of the state whose delete dialog is the model given at construction,
 * all other fields kept.
 */
package eu.ralnovik.android.recurring

import recurring.topup.askparent.DeleteDialogUiModel

/**
 * lambda used to set delete dialog details
 */
class SetDeleteDialogLambda(private val deleteDialog: DeleteDialogUiModel) :
    (RecurringViewModel.State) -> RecurringViewModel.State {
    override fun invoke(
        state: RecurringViewModel.State
    ): RecurringViewModel.State =
        state.copy(deleteDialog = deleteDialog)

}
