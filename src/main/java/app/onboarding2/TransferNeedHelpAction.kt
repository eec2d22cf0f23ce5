/*
 * Launches a geocode flow, built with false, in the address view model's scope, then dismisses the
 * fragment's dialog if there is one.
 */
package app.onboarding2

import androidx.lifecycle.viewModelScope
import app.address.GeocodeAddressFlow
import kotlinx.coroutines.launch

internal class TransferNeedHelpAction(val fragment: ConfirmationDialogFragment) : Function0<Unit> {
    override fun invoke() {
        val geocodeAddressFlow = GeocodeAddressFlow(
            fragment.addressViewModel,
            false,
        )
        val viewModel = fragment.addressViewModel
        val viewModelScope = viewModel.viewModelScope
        // Because it runs in viewModelScope, the geocode outlives the dialog dismissed just below.
        viewModelScope.launch(block = geocodeAddressFlow)
        val dialog = fragment.dialog
        if (dialog != null) {
            dialog.dismiss()
        }
    }
}
