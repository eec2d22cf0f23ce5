/*
 * Turns view-model UI events into navigation on the activity-scoped flow view model. Events that
 * are not a TopupEvent are ignored. A selected amount continues the flow with that amount as its
 * value, and Closed switches the flow to the skip type.
 */
package onboarding.selectamount

import androidx.lifecycle.Observer
import app.di2.FlowType
import app.di2.StateViewModel

internal class SelectAmountObserver(private val fragment: OnboardingSelectAmountFragment): Observer<StateViewModel.UiEvent> {
    override fun onChanged(uiEvent: StateViewModel.UiEvent) {
        with (fragment) {
            (uiEvent as? TeenTopupViewModel.TopupEvent)?.let {
                when (it) {
                    is TeenTopupViewModel.TopupEvent.AmountSelected -> {
                        // A copy of the fragment's flow carries the chosen amount string, leaving
                        // the original untouched.
                        navigationViewModel.validateFlow(
                            flow.copy(value = it.amount),
                            false
                        )
                    }
                    TeenTopupViewModel.TopupEvent.Closed -> {
                        // Skipping keeps the flow but changes its id to the parent paywall top-up
                        // skip type.
                        navigationViewModel.validateFlow(
                            flow.copy(id = FlowType.PARENT_PAYWALL_TOPUP_SKIP),
                            false
                        )
                    }
                }
            }
        }
    }
}
