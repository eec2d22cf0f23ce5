package eu.ralnovik.android.topup.cards

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class SelectRecurringCardAction(
    private val viewModel: ListCardViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.run {
            // Fall back to the last used card when no card has been selected yet.
            selectedCardId.ifEmpty {
                // Yields null when no card is marked last used.
                val card = cards.value.data.firstOrNull { it.lastUsed == true }
                // Without a match nothing is saved or submitted.
                selectedCardId = card?.id ?: return
            }

            // Recurring selection submits at once; other list types report the chosen card id
            // instead.
            if (type == ListCardViewModel.CardListType.CARD_SELECTION_RECURRING) {
                viewModelScope.launch { RecurringPaymentSubmission() }
            } else {
                navigate(ListCardViewModel.CardsEvent.CardUsedForSubscription(selectedCardId))
            }
        }
    }
}
