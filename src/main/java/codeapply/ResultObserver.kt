/*
 * Turns promo-code view model events into a fragment result under "CODE_REQUEST" and then closes
 * the bottom sheet. A referral success sends the entered code with the referral flag true. A promo
 * success sends the code, the flag false and the event's applied-code object. Every other event is
 * ignored.
 */
package codeapply

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Observer
import app.di2.StateViewModel

class ResultObserver(private val fragment: PromoCodeBottomSheet) :
    Observer<StateViewModel.UiEvent> {
    override fun onChanged(uiEvent: StateViewModel.UiEvent) {
        // The cast throws ClassCastException if a UiEvent that is not a PromoCodeViewModel.Event
        // is delivered.
        when (val event = uiEvent as PromoCodeViewModel.Event) {
            is PromoCodeViewModel.Event.ReferralSuccess -> {
                fragment.setFragmentResult(
                    "CODE_REQUEST",
                    bundleOf(
                        "FRAGMENT_RESULT_SUCCESS_RESULT_KEY" to true,
                        "FRAGMENT_RESULT_CODE_RESULT_KEY" to event.codeInput,
                        "FRAGMENT_RESULT_CODE_REFERRAL_KEY" to true
                    )
                )
                fragment.dismiss()
            }


            is PromoCodeViewModel.Event.PromoSuccess -> {
                // The entity key is set only in this branch, so a listener can tell promo results
                // from referral ones by the referral flag.
                fragment.setFragmentResult(
                    "CODE_REQUEST",
                    bundleOf(
                        "FRAGMENT_RESULT_SUCCESS_RESULT_KEY" to true,
                        "FRAGMENT_RESULT_CODE_RESULT_KEY" to event.codeInput,
                        "FRAGMENT_RESULT_CODE_REFERRAL_KEY" to false,
                        "FRAGMENT_RESULT_CODE_ENTITY_KEY" to event.codeApply
                    )
                )
                fragment.dismiss()
            }

            else -> {}
        }
    }
}
