/*
 * Prepares payment of the selected top-up request from a child. It finds that request in the
 * current profile, stopping silently if the profile or request is missing. It then stores the
 * fetched card matching cardId, or else the first card, in selectedCard and sends the next payment
 * event.
 */
package eu.ralnovik.android.notificationcenter

import kotlinx.coroutines.CoroutineScope

import kotlin.collections.firstOrNull

class LoadTopUpCardCoroutine(private val viewModel: NotificationCenterViewModel, private val cardId: String) {
    suspend fun invoke(scope: CoroutineScope) {
        val myProfile = viewModel.userRepository.getMe() ?: return
        val request = myProfile.topupRequestsFromChildren
            ?.firstOrNull { it.id == viewModel.selectedTopupRequestId } ?: return
        val myCards = viewModel.topupRepository.fetchTopUpCards(true)
        viewModel.selectedCard = myCards.data?.find { it.id == cardId }
            ?: myCards.data?.firstOrNull()
        // The google_pay id wins even when a card was found. Otherwise a found card asks for its
        // CVV, and an empty card list asks to add a card.
        if (cardId == "google_pay") {
            viewModel.sendEvent(NotificationCenterViewModel.Event.PayWithGooglePay(request))
        } else if (viewModel.selectedCard != null) {
            viewModel.sendEvent(NotificationCenterViewModel.Event.AskCvv(viewModel.selectedCard?.displayName() ?: ""))
        } else {
            viewModel.sendEvent(NotificationCenterViewModel.Event.AddCard(request))
        }
    }
}
