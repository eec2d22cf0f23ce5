/*
 * Suspending handler for a 3DS result. A request code of 10 continues the top-up. Any other code
 * clears the pending id, shows a failure dialog and logs a failed-3DS event.
 */
package topup2

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.feedback.DialogContent
import eu.ralnovik.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ThreeDsResultCoroutine(
	private val actions: TopupViewModel,
	private val requestCode: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Without stored top-up input, nothing happens.
        val input = actions.topupRepository.getTopupInput() ?: return

        // Any other request code is handled as a failed 3DS check
        if (requestCode == 10) {
            // Set to false before either follow-up runs.
            actions.stateFlow.value = false

            // With a pending id, navigates to the timer event using that id as lastPaymentId;
            // otherwise launches ProcessTopupCoroutine in viewModelScope.
            actions.pendingChildId?.let { childId ->
                actions.navigate(
                    TopupViewModel.TopupEvent.TimerTopupEvent(
                        lastPaymentId = childId,
                        childId = input.childId,
                        amount = input.amount,
                        paymentMethod = if (input.cardId == "google_pay") {
                            AnalyticsEvent.PaymentMethodEvent.PaymentMethod.GPay
                        } else {
                            AnalyticsEvent.PaymentMethodEvent.PaymentMethod.Card
                        },
                    ),
                )

            } ?: actions.viewModelScope.launch {
				ProcessTopupCoroutine(actions)()
            }
        } else {
            actions.pendingChildId = null
            // A null childId selects the teen failure text; any other value selects the parent
            // text.
            val message = if (input.childId == null) {
                R.string.topup_3ds_failure_teen
            } else {
                R.string.topup_3ds_failure_parent
            }
            actions.feedbackManager.offer(DialogContent.Message.ErrorRedResources(message))
            actions.stateFlow.value = false

            actions.analyticsManager.logEvent(AnalyticsEvent.ThreeDsFailedEvent())
        }
    }
}
