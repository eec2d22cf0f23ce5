/*
 * Turns vault view model UI events into navigation from the vault fragment. A childhood-flow event
 * opens HomeFlowActivity with the teen explanation or the parent invitation flow, chosen by
 * isTeen. Proceeding to vaults launches vault creation through the fragment's result launcher, and
 * loading states are ignored.
 */
package home

import android.content.Context
import android.content.Intent
import androidx.lifecycle.Observer
import app.di2.FlowType
import app.di2.StateViewModel
import app.vaults.flow.VaultViewModel
import eu.ralnovik.android.homeParent.HomeFlowActivity
import eu.ralnovik.android.vault.presentation.VaultCreationActivity

class HomeFlowObserver(val fragment: VaultFragment) : Observer<StateViewModel.UiEvent> {

    override fun onChanged(value: StateViewModel.UiEvent) {
        // Throws ClassCastException if an event is not a VaultViewModel.ClaimUiState.
        val event = value as VaultViewModel.ClaimUiState
        if (event is VaultViewModel.ClaimUiState.ShowChildhoodFlow) {
            if (event.isTeen) {
                val context: Context = fragment.requireContext()
                fragment.startActivity(HomeFlowActivity.createIntent(context, FlowType.CHILDHOME_TEEN_EXPLANATION))
            } else {
                val context: Context = fragment.requireContext()
                fragment.startActivity(HomeFlowActivity.createIntent(context, FlowType.CHILDHOME_PARENT_INVITATION))
            }
        } else if (event == VaultViewModel.ClaimUiState.ProceedToVaults) {
            val context: Context = fragment.requireContext()
            val intent: Intent = VaultCreationActivity.createIntent(context, false)
            // This goes through the result launcher rather than startActivity, so the fragment's
            // registered callback receives the result.
            fragment.activityResultLauncher.launch(intent)
        } else if (event is VaultViewModel.ClaimUiState.LoadingState) {
            // nothing to do while pending
        }
    }
}
