/*
 * Picks the next top-up screen from the stored input: Google Pay, CVV entry for a saved card, or
 * adding a card when no card id is set.
 */
package eu.ralnovik.android.topup.teen

import eu.ralnovik.android.topup.teen.TopupViewModel.Event

class TopupFlowCoroutine(private val viewModel: TopupViewModel) {

    suspend fun run() {
        if(viewModel.topupRepository.getTopupInput()?.cardId == "google_pay") {
            viewModel.navigate(Event.OpenGooglePay)
        } else {
            // Missing input ends here without navigating.
            val input = viewModel.topupRepository.getTopupInput() ?: return
            input.cardId?.let { cardId ->
                val card = viewModel.meRepository.getMe()?.topupCards?.firstOrNull { it.id == cardId }
                // An unknown card id still opens CVV, with an empty name.
                viewModel.navigate(Event.CVV(card?.displayName() ?: ""))
            } ?: run {
                viewModel.navigate(Event.AddCard(input.amount, input.childId, input.reason ?: "", input.rule))
            }
        }
    }
}
