/*
 * Runs after the card list is refreshed. It stops the action button's loading state, schedules a
 * forced subscription reload and rebuilds the cards state from the cached user profile. In
 * subscription mode it also finds the newly added card and listens for its invoice status. It then
 * flags only that card as used for subscription and emits an event with its id. The coroutines are
 * launched in the view model's scope, so they end with it.
 */
package cards

import androidx.lifecycle.viewModelScope
import eu.ralnovik.android.topup.cards.CardsConfiguration
import eu.ralnovik.android.topup.cards.ListCardFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

class OnCardsRefreshAction(
    private val fragment: ListCardFragment
) : () -> Unit {
    override fun invoke() {
        fragment.binding?.actionButton?.setLoading(false)
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch {
            // The forced reload waits half a second, and the synchronous updates below run before
            // it.
            delay(500)

            viewModel.subscriptionRepository.getSubscription(forceRefresh = true)
        }

        val me = viewModel.meRepository.getCachedMe()
        val topupCards = me?.topupCards

        if (viewModel.cardListType == CardsConfiguration.CardListType.CARD_SUBSCRIPTION) {
            // The first card that is not yet in the displayed list is the newly added one
            val newCard = topupCards
                ?.firstOrNull { card ->
                    viewModel.cardsState.value.data.none { it.id == card.id }
                }

            newCard
                ?.id
                ?.let {
                    viewModel.subscriptionRepository
                        .listenForTopUpCardInvoiceStatus(it)
                        .launchIn(viewModel.viewModelScope)
                }

            // Example: with cached cards A, B and C where C is new, C gets usedForSubscription
            // true and A and B get false; with no new card the flags stay as they were.
            topupCards
                ?.forEach { card ->
                    newCard?.apply {
                        card.usedForSubscription = card.id == this.id
                    }
                }

            // cardsState is replaced only after newCard is found; doing it earlier would compare
            // against the new list and find no new card.
            topupCards
                ?.apply {
                    viewModel.cardsState.value =
                    StateUpdateWrapper(this)
            }

            // The event is sent even when no new card was found, carrying an empty id in that
            // case.
            viewModel.sendEvent(
                event = CardsConfiguration.CardsEvent.CardUsedForSubscription(
                    newCardId = newCard?.id.orEmpty()
                )
            )
        } else {
            // Other list types just republish the cached cards; a null profile or card list leaves
            // the state unchanged.
            topupCards
                ?.apply {
                    viewModel.cardsState.value =
                    StateUpdateWrapper(this)
            }
        }
    }
}
