/*
 * Reacts to view model events on the enable-saving screen. It clears the button's loading state on
 * every event. For Done, it turns saving off both in the savingEnabled flag and through
 * updateSaving.
 */
package hw

import androidx.lifecycle.Observer
import eu.ralnovik.android.vault.presentation.VaultEnableSavingFragment
import app.vaults.flow.VaultViewModel
import app.di2.StateViewModel

class VaultEnableSavingObserver(private val fragment: VaultEnableSavingFragment) :
    Observer<StateViewModel.UiEvent> {
    override fun onChanged(event: StateViewModel.UiEvent) {
        // Any UiEvent that is not a ClaimUiState makes this cast throw ClassCastException.
        val point = event as VaultViewModel.ClaimUiState
        val binding = fragment.binding

        binding?.button?.setLoading(false)

        when (point) {
            VaultViewModel.ClaimUiState.Idle -> {
                // Do nothing
            }

            is VaultViewModel.ClaimUiState.Failed -> {
                // Do nothing
            }

            is VaultViewModel.ClaimUiState.ShowChildhoodFlow -> {
                // Do nothing
            }

            VaultViewModel.ClaimUiState.Done -> {
                fragment.viewModel.savingEnabled = false
                fragment.viewModel.updateSaving(false)
            }

            else -> {}
        }
    }
}
