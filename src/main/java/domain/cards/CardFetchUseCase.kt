/*
 * Fetches a card straight from the repository's api rather than its refresh methods; the flag
 * picks the extended call, and the wrapper comes back untyped.
 */
package domain.cards

import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.repositories.cards.CardsRepository

class CardFetchUseCase constructor(
    private val repository: CardsRepository
) {
    suspend fun fetchCard( useExtendedCard: Boolean,
                           cardId: String,
                           cardNumber: String,
                           cardExpire: String ) : ResponseWrapper<*> {
        // cardNumber is used only on the extended path.
        return if( useExtendedCard )repository.api.fetchExtendedCard( cardId, cardNumber, cardExpire )
        else repository.api.fetchCard( cardId, cardExpire )
    }
}
