/*
 * Reacts to UI events from the offboarding other-reason screen, and only the ContactYet event does
 * anything: it navigates the fragment to the contact-yet destination; other events are ignored.
 */
package offboarding3

import androidx.lifecycle.Observer
import app.di2.StateViewModel
import eu.ralnovik.android.R
import eu.ralnovik.android.offboarding.reason.other.OffboardingReasonOtherFragment
import eu.ralnovik.android.offboarding.reason.other.OtherReasonViewModel
import androidx.navigation.fragment.NavHostFragment

class OffboardingReasonOtherObserver(
    private val fragment: OffboardingReasonOtherFragment,
) : Observer<StateViewModel.UiEvent> {

    override fun onChanged(event: StateViewModel.UiEvent) {
        when (event) {
            is OtherReasonViewModel.OffboardingEvent -> when (event) {
                is OtherReasonViewModel.OffboardingEvent.ContactYet -> {
                    // findNavController throws IllegalStateException if the fragment is not hosted
                    // in a NavHostFragment; no arguments bundle is passed to the destination.
                    with(NavHostFragment.findNavController(fragment)) {
                        navigate(R.id.action_offboarding_reason_other_to_contact_yet, null)
                    }
                }
            }
        }
    }
}
