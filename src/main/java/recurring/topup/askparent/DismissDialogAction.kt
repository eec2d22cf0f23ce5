/*
 * Closes the delete confirmation by clearing the delete loading flag, then applying
 * ClearDeleteDialogLambda to the view model state.
 */
package recurring.topup.askparent

import eu.ralnovik.android.recurring.ClearDeleteDialogLambda
import eu.ralnovik.android.recurring.RecurringViewModel

class DismissDialogAction(private val state: RecurringViewModel) : () -> Unit {
    override fun invoke() {
        state.isDeleteLoading.value = false
        state.updateState(ClearDeleteDialogLambda)
    }
}
