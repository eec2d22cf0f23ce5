/*
 * Handles UI events from the step's view model by turning each address action into screen
 * behaviour. Cancel opens a confirmation dialog. Next stores the address JSON and revalidates the
 * flow. Confirm shows the settings sheet, and any other action is ignored.
 */
package app.onboarding2

import androidx.lifecycle.Observer
import app.address.AddressModificationViewModel
import app.address.OnboardingFlowViewModel
import app.di2.StateViewModel

class FlowStateObserver(private val screen: ComposeStepFragment) : Observer<StateViewModel.UiEvent> {
    override fun onChanged(event: StateViewModel.UiEvent) {
        // The cast throws ClassCastException for any event that is not an
        // AddressModificationViewModel.ViewAction.
        when (val action = event as AddressModificationViewModel.ViewAction) {
            AddressModificationViewModel.ViewAction.Cancel -> {
                val fragment = ConfirmationDialogFragment.Factory.newInstance(null, false)
                fragment.show(screen.childFragmentManager, "")
            }
            is AddressModificationViewModel.ViewAction.NextScreen -> {
                // The flow value is written first so that validateFlow receives the flow already
                // holding the new address.
                screen.flow.value = action.addressJson.toJson()
                val vm = screen.sessionViewModel
                vm.validateFlow(screen.flow, false)
            }
            AddressModificationViewModel.ViewAction.Confirm -> SettingsFragment().show(screen.childFragmentManager, "")
            else -> {}
        }
    }
}
