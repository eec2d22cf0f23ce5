/*
 * Builds the delete-confirmation dialog model, with a resource title and confirm and cancel
 * actions bound to the details view model, and puts it into that view model's state through
 * SetDeleteDialogLambda. The dialog exists only through that state update.
 */
package eu.ralnovik.android.recurring

import app.ui.text3.TextFactory
import eu.ralnovik.android.R
import recurring.topup.askparent.ConfirmDeleteAction
import recurring.topup.askparent.DeleteDialogUiModel
import recurring.topup.askparent.DismissDialogAction

internal class DeleteConfirmDialogLambda(
    val owner: BaseScreenFragment
): () -> Unit {

    override fun invoke() {
        val viewModel = owner.viewModel
        val dialogUiModel = DeleteDialogUiModel(
            title = TextFactory.resourceTextNoArgs(R.string.recurring_topup_details_delete_confirmation_title),
            onDelete = ConfirmDeleteAction(
                viewModel
            ),
            onCancel = DismissDialogAction(
                viewModel
            ),
        )
        // Storing the model in the state shows the dialog with its title and actions.
        viewModel.updateState(SetDeleteDialogLambda(dialogUiModel))
    }
}
