/*
 * Turns UiEvents into navigation on one fragment: Close finishes the hosting activity, OnBack
 * navigates up, and other events are ignored.
 */
package offboarding.adultinfamily

import androidx.lifecycle.Observer
import eu.ralnovik.android.offboarding.adultinfamily.OffboardingAdultInFamilyFragment
import eu.ralnovik.android.offboarding.adultinfamily.OffboardingAdultInFamilyViewModel.Action
import androidx.navigation.fragment.findNavController
import app.di2.StateViewModel.UiEvent

class OffboardingStateObserver(
    private val fragment: OffboardingAdultInFamilyFragment
) : Observer<UiEvent> {
    override fun onChanged(t: UiEvent) {
        when (t) {
            // requireActivity throws if the fragment is not attached when the event arrives.
            Action.Close -> fragment.requireActivity().finish()

            Action.OnBack -> fragment.findNavController()
                .navigateUp()

            else -> Unit
        }
    }
}
