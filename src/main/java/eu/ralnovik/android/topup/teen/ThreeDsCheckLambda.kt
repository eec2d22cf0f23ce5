/*
 * Handles the result of the 3-D Secure page. On code 10 with a stored paymentId, it opens the
 * timer with that id, the input's childId and amount, and GPay or Card as the method. On code 10
 * without a paymentId, it ends the flow through GooglePayCheckLambda. Any other code clears
 * paymentId, shows a failure dialog and logs a failure event.
 */
package eu.ralnovik.android.topup.teen

import app.analytics.AnalyticsEvent
import androidx.lifecycle.viewModelScope
import eu.ralnovik.android.R
import app.feedback.DialogContent
import kotlinx.coroutines.launch

class ThreeDsCheckLambda(
    private val viewModel: TopupViewModel,
    private val requestCode: Int,
) {

    suspend operator fun invoke() {
        val topupInput = viewModel.topupRepository.getTopupInput() ?: return
        // Result code 10 means the 3-D Secure check went through; anything else is a failure
        if (requestCode == 10) {
            viewModel.paymentId?.let {
                viewModel.navigate(
                    TopupViewModel.Event.TimerTopup(
                        it,
                        topupInput.childId,
                        topupInput.amount,
                        if (topupInput.cardId == "google_pay") {
                            AnalyticsEvent.PaymentMethodEvent.PaymentMethod.GPay
                        } else {
                            AnalyticsEvent.PaymentMethodEvent.PaymentMethod.Card
                        }
                    )
                )
            } ?: run {
                // This is launched rather than awaited, so invoke returns before the flow is
                // closed.
                viewModel.viewModelScope.launch {
                    GooglePayCheckLambda(
                        viewModel = viewModel
                    )()
                }
            }
        } else {
            // A later result therefore cannot pass this payment's id to the timer.
            viewModel.paymentId = null

            // A null childId selects the teen wording and any other value selects the parent
            // wording.
            val errorMessage = if (topupInput.childId == null) {
                R.string.topup_3ds_failure_teen
            } else {
                R.string.topup_3ds_failure_parent
            }


            viewModel.feedbackManager.offer(DialogContent.Message.ErrorRedResources(errorMessage))
            viewModel.analyticsManager.logEvent(AnalyticsEvent.TopupFailureEvent())
        }
    }

}
