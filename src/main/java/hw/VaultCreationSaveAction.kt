/*
 * Ends vault creation by sending the Done state to the activity's view model.
 */
package hw

import eu.ralnovik.android.vault.presentation.VaultCreationActivity
import app.vaults.flow.VaultViewModel

class VaultCreationSaveAction(private val activity: VaultCreationActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.navigate(VaultViewModel.ClaimUiState.Done)
    }
}
