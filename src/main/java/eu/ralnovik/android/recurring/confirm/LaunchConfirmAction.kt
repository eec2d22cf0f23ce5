/*
 * Works as a no-argument callable that, inside the view model's scope, sets isAuthorizing, loads
 * the profile, and then routes to one of three screens: Google Pay, a CVV prompt for the matching
 * saved card, or adding a card.
 */
package eu.ralnovik.android.recurring.confirm

import androidx.lifecycle.viewModelScope
import eu.ralnovik.android.data.models.RecurringPaymentInput
import kotlinx.coroutines.launch

class LaunchConfirmAction(private val viewModel: RecurringTopUpConfirmViewModel, private val input: RecurringPaymentInput) : () -> Unit {
    override fun invoke() {
        (viewModel).viewModelScope.launch {
            (viewModel).isAuthorizing.value = true
            val me = (viewModel).meRepository.getMe()
            val targetCard = (me?.topupCards)?.find { it.id == input.topupCardId }
            if (input.topupCardId == "google_pay") {
                (viewModel).navigate(RecurringTopUpConfirmViewModel.RecurringConfirmEvent.GPay)
                return@launch
            }
            // A null profile and a card id with no matching saved card both lead to AddCard.
            targetCard?.let { (viewModel).navigate(RecurringTopUpConfirmViewModel.RecurringConfirmEvent.ShowCvv(it.displayName())) } ?: (viewModel).navigate(RecurringTopUpConfirmViewModel.RecurringConfirmEvent.AddCard(input, input.value, input.childId, input.rule))
        }
    }
}
