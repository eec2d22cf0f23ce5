/*
 * Handles UI events for the offboarding fragment. Only the ShowOtp effect does anything: it
 * navigates to the OTP destination with a close-account step that carries the effect's phone
 * number. Every other event is ignored.
 */
package offboarding.rib.ui

import androidx.lifecycle.Observer
import app.account.AccountAction
import app.di2.StateViewModel
import eu.ralnovik.android.R
import eu.ralnovik.android.offboarding.rib.OffboardingRibFragment
import eu.ralnovik.android.offboarding.rib.RibOffboardingViewModel
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment

class OffboardingObserver(
    private val fragment: OffboardingRibFragment,
) : Observer<StateViewModel.UiEvent> {

    override fun onChanged(value: StateViewModel.UiEvent) {
        if (value is RibOffboardingViewModel.Effect) {
            if (value is RibOffboardingViewModel.Effect.ShowOtp) {
                val navController = NavHostFragment.findNavController(fragment)

                navController.navigate(
                    R.id.action_offboarding_rib_to_otp,
                    bundleOf().apply {
                        // The step is stored under "ARGS_DATA_START", so the OTP destination has
                        // to read the same key.
                        putParcelable("ARGS_DATA_START",
                            AccountAction.Step.CloseAccount(value.phoneNumber)
                        )
                    }
                )
            }
        }
    }
}
