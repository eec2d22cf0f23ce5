/*
 * Sends the stored card's delivery address to the cards API and, only when the response data
 * equals true, navigates to the next screen carrying that address.
 */
package app.address

import app.address.AddressModificationViewModel.ViewAction
import eu.ralnovik.android.data.models.Address

internal class CardDeliveryUpdateJob(private val viewModel: AddressModificationViewModel) {

    suspend fun run() {
        val currentCard = viewModel.cardsRepository.getCard() ?: return
        val cardId = currentCard.id ?: ""
        val deliveryAddress = currentCard.deliveryAddress ?: Address()

        val result = viewModel.cardsRepository.cardsApi.updateCardDeliveryAddress(cardId, deliveryAddress)

        // Null or false data skips navigation.
        if (result.data == true) {
            viewModel.navigate(ViewAction.NextScreen(currentCard.deliveryAddress ?: Address()))
        }
    }
}
