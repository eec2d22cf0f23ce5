/*
 * Passes each UiEvent to the fragment's handleEffect, casting it to ReferralEvent; any other event
 * type fails the cast.
 */
package referral.teen.ui


import androidx.lifecycle.Observer
import app.di2.StateViewModel

class StateObserver(private val fragment: ReferralTeenFragment) :
    Observer<StateViewModel.UiEvent> {
    override fun onChanged(event: StateViewModel.UiEvent) {
        fragment.handleEffect(event as TeenReferralViewModel.ReferralEvent)
    }
}
