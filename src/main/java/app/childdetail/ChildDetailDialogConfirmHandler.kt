/*
 * Dialog button callback that forwards the dialog and the clicked KButton to launchButtonAction.
 */
package app.childdetail

import android.content.DialogInterface
import eu.ralnovik.android.designsystem.KButton
import eu.ralnovik.android.homeParent.child.ChildDetailViewModel

internal class ChildDetailDialogConfirmHandler(private val viewModel: ChildDetailViewModel) : (DialogInterface, KButton) -> Unit {
    override fun invoke(dialog: DialogInterface, button: KButton) {
        // childId is taken at click time, so it follows the view model's current value.
        viewModel.launchButtonAction(dialog, button, viewModel.childId)
    }
}
