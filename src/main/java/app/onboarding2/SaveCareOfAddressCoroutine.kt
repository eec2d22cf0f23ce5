/*
 * Writes the view model's careOf into the cached card's delivery address and sends it to the
 * repository. Nothing is sent when there is no cached card or address.
 */
package app.onboarding2

import kotlinx.coroutines.CoroutineScope

internal class SaveCareOfAddressCoroutine(private val viewModel: CareOfViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val cardsRepository = this.viewModel.cardsRepository
        val deliveryAddress = cardsRepository.getCachedCard()?.deliveryAddress
        // copy changes only careOf and keeps every other address field as cached.
        val address = deliveryAddress?.copy(careOf = this.viewModel.careOf)
        if (address != null) {
            cardsRepository.updateCardAddress(address)
        }
    }
}
