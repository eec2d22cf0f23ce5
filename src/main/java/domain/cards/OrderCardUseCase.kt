package domain.cards

import eu.ralnovik.android.data.models.Card
import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.repositories.cards.CardsRepository

/**
 * Orders a card, or reorders one for [reason] (a VelleVanReason name), through the card API.
 */
class OrderCardUseCase constructor(
    private val repository: CardsRepository
) {
    suspend operator fun invoke(all: Boolean, cardType: String?, reason: String): ResponseWrapper<Card> =
        repository.api.orderCard(all, cardType, reason)
}
