package app.cards2

import eu.ralnovik.android.data.models.Card
import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.repositories.cards.CardsRepository

/** Finds a single card by id among the cards fetched through [CardsRepository.api]. */
class CardLookup(val cardsRepository: CardsRepository) {
	/**
	 * Fetches the member's full card list and filters locally, so data is null both when no card
	 * matches cardId and when the call returned no data.
	 */
	suspend fun findCard(memberId: String, cardId: String): ResponseWrapper<Card> {
		val response = cardsRepository.api.getCards(memberId)
		return ResponseWrapper(
			data = response.data?.firstOrNull { it.id == cardId },
			errors = response.errors,
		)
	}
}
