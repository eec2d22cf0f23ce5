/*
 * Fetches top-up cards with the flag true, keeps those whose googlePay equals false and publishes
 * them as the new cards state.
 */
package cards

import eu.ralnovik.android.topup.cards.CardsConfiguration

suspend fun CardsConfiguration.loadNonGooglePayCards() {
    topupRepository
        .fetchTopUpCards(true)
        .data
        ?.filter { it.googlePay == false }
        ?.apply {
            // When data is null, the state is left unchanged.
            cardsState.value = StateUpdateWrapper(this)
        }
}
