/*
 * Handles a press on the vault selection dialog's button by submitting a claim for the chosen
 * item, then either showing the errors in a snackbar or starting polling and closing the dialog.
 * The work runs in the fragment's lifecycle scope, while the submit itself runs with the view
 * model scope's context.
 */
package home

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.extensions.styleErrorSnackbar
import app.extensions2.extractErrorMessage
import app.vaults.selection.SelectionDialog
import app.vaults.flow.claimSubmitCoroutine
import app.vaults.flow.vaultPollingLoop
import com.google.android.material.snackbar.Snackbar
import eu.ralnovik.android.designsystem.KButton
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DialogButtonHandler(val fragment: VaultFragment, val item: SelectionDialog.VaultItem) : Function2<DialogInterface, KButton, Unit> {

    override fun invoke(dialog: DialogInterface, button: KButton) {
        fragment.lifecycleScope.launch {
            // Loading stays on until the submit returns.
            button.setLoading(true)
            val viewModel = fragment.viewModel
            val id = item.id ?: ""
            val finalWrapper = withContext(viewModel.viewModelScope.coroutineContext) {
                claimSubmitCoroutine(viewModel, id)
            }
            // A null or empty error list counts as success.
            if (!finalWrapper.errors.isNullOrEmpty()) {
                button.setLoading(false)
                val binding = fragment.binding()
                // Without a binding or root layout, the error is not shown, though loading is
                // still cleared.
                if (binding != null) {
                    val rootLayout = binding.rootLayout
                    if (rootLayout != null) {
                        val snackbar = Snackbar.make(rootLayout, extractErrorMessage(finalWrapper), Snackbar.LENGTH_LONG)
                        styleErrorSnackbar(snackbar)
                        snackbar.show()
                    }
                }
            } else {
                val vm = fragment.viewModel
                // Polling starts with 0L before the close modal is shown and the dialog is
                // dismissed.
                vm.launch { vaultPollingLoop(0L, vm) }
                fragment.showCloseModal()
                dialog.dismiss()
            }
        }
    }
}
