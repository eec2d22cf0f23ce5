/*
 * Picks the next step of a recurring top-up when a pending input exists: Google Pay, adding a
 * card, asking for the CVV, or submitting directly. The loading flag is set first. The saved input
 * is then read from the repository. Only when the input names a card are the card's display name
 * and the card-auth day threshold looked up.
 */
package eu.ralnovik.android.recurring

import androidx.lifecycle.viewModelScope
import app.extensions2.isRuleDueWithin
import kotlinx.coroutines.launch

class LoadRecurringPaymentCoroutine(
    private val viewModel: RecurringTopupAmountViewModel2
) {
    suspend operator fun invoke() {
        // Without a pending input nothing happens and the loading flag is left as it was.
        val pendingInput = viewModel.paymentInput ?: return
        viewModel.stateFlow.value = true

        if (pendingInput.topupCardId == "google_pay") {
            viewModel.onAction(RecurringTopupAmountViewModel2.Action.GPayAction)
        } else {
            val input = viewModel.topupRepository.getRecurringPaymentInput() ?: return

            if (input.topupCardId == null) {
                viewModel.onAction(RecurringTopupAmountViewModel2.Action.AddCard(input, input.value, input.childId, input.rule))
            } else {
                val me = viewModel.meRepository.getMe()
                val card = me?.topupCards?.find { it.id == input.topupCardId }
                val rule = input.rule
                val constants = viewModel.constantsRepository.fetchConstants(false).data
                val threshold = constants?.recurringPaymentsCardAuthDays

                // The threshold may be null. When the rule is due within it, the CVV is requested
                // first. Otherwise submission starts in viewModelScope with no Google Pay token.
                if (isRuleDueWithin(rule, threshold)) {
                    // An unmatched card id gives an empty card name.
                    viewModel.onAction(RecurringTopupAmountViewModel2.Action.CvvRequest(cardName = card?.displayName() ?: ""))
                } else {
                    viewModel.viewModelScope.launch { SubmitRecurringTopupCoroutine(viewModel, null).invoke() }
                }
            }
        }
    }
}
