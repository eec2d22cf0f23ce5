/*
 * Observes UI events for one of two fragments, chosen by an integer tag fixed at construction.
 * With tag 0 the owner is taken to be the offboarding checkbox fragment, and each known action of
 * its view model either navigates to the next screen or ends the activity. With any other tag the
 * owner is taken to be the recurring savings flow fragment, which reacts only to the round-up
 * state. Events of any other kind are dropped without effect.
 */
package app.offboarding.checkbox

import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.account.AccountAction
import app.dialogs.BaseCoroutineFragment
import app.di2.StateViewModel
import app.vaults.flow.VaultViewModel
import eu.ralnovik.android.R
import eu.ralnovik.android.offboarding.checkbox.OffboardingCheckboxFragment
import eu.ralnovik.android.offboarding.checkbox.OffboardingCheckboxViewModel
import eu.ralnovik.android.vault.recurringsavings.flow.VaultRecurringSavingsFlowFragment

// kind 0 serves the offboarding checkbox screen, any other value the recurring savings flow
class FragmentResultObserver(
    private val owner: BaseCoroutineFragment,
    private val kind: Int
) : Observer<StateViewModel.UiEvent> {

    override fun onChanged(value: StateViewModel.UiEvent) {
        when (kind) {
            0 -> {
                // The cast runs before the event type is checked, so a wrong owner throws even for
                // events that would be ignored.
                val fragment = owner as OffboardingCheckboxFragment
                if (value is OffboardingCheckboxViewModel.Action) {
                    when (value) {
                        OffboardingCheckboxViewModel.Action.ContactLove -> {
                            fragment.findNavController().navigate(R.id.action_offboarding_checkbox_to_closing_contact)
                        }
                        OffboardingCheckboxViewModel.Action.Rib -> {
                            fragment.findNavController().navigate(R.id.action_offboarding_checkbox_to_rib)
                        }
                        is OffboardingCheckboxViewModel.Action.Otp -> {
                            fragment.findNavController().navigate(
                                R.id.action_offboarding_checkbox_to_otp,
                                bundleOf().apply {
                                    // The action's phone number travels to the OTP screen wrapped
                                    // in a close-account step under the ARGS_DATA_START key.
                                    putParcelable("ARGS_DATA_START", AccountAction.Step.CloseAccount(value.phoneNumber))
                                }
                            )
                        }
                        OffboardingCheckboxViewModel.Action.TooMuchMoney -> {
                            fragment.findNavController().navigate(R.id.action_offboarding_checkbox_to_too_much_money)
                        }
                        OffboardingCheckboxViewModel.Action.LeaveOffboarding -> {
                            // Leaving closes the whole hosting activity instead of moving to
                            // another destination.
                            fragment.requireActivity().finish()
                        }
                        else -> {}
                    }
                }
            }
            else -> {
                val fragment = owner as VaultRecurringSavingsFlowFragment
                // The event is matched by equality with the round-up state; everything else is
                // ignored.
                if (value == VaultViewModel.ClaimUiState.ShowRoundUp) {
                    // The pending recurring input is cleared before the round-up screen opens.
                    fragment.scheduleViewModel.recurringInput = null
                    fragment.findNavController().navigate(R.id.action_createVault_savings_to_roundup)
                }
            }
        }
    }
}
