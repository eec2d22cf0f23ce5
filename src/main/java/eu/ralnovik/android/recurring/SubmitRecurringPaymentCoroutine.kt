/*
 * Saves the amount screen's choices as recurring-payment input and moves to the next screen,
 * reusing the top-up card of the current user's active incoming recurring payment when one exists.
 */
package eu.ralnovik.android.recurring

import app.util.DateUtils
import eu.ralnovik.android.data.models.RecurringPaymentInput

internal class SubmitRecurringPaymentCoroutine(
    private val viewModel: RecurringTopupAmountViewModel
) {
    suspend operator fun invoke() {
        // Picks the first active payment whose parent id equals getMe()'s id. If none matches or
        // me is null, the card id stays null.
        val recurringPayment = viewModel.me?.incomingRecurringPayments?.firstOrNull { payment ->
            payment.parent?.id == viewModel.meRepository.getMe()?.id && payment.active == true
        }
        val topupAccountId = recurringPayment?.topupCard?.id
        val recurrenceRule = DateUtils.createRecurrenceRule(viewModel.recurrenceType, viewModel.recurrenceDay)
        viewModel.topupRepository.saveRecurringPaymentInput(
            RecurringPaymentInput(
                topupAmount = viewModel.amount,
                topupAccountId = topupAccountId,
                childId = viewModel.childId,
                initialDate = recurrenceRule
            )
        )
        // A missing card id is passed on as an empty top-up id.
        viewModel.navigate(
            RecurringTopupAmountViewModel.Event.NextScreen(
                childId = viewModel.childId,
                topupId = topupAccountId.orEmpty()
            )
        )
    }
}
