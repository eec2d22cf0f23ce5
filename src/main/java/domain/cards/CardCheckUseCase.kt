/*
 * Checks a card against the repository and reduces the outcome to a yes/no: the flag picks which
 * refresh call runs, and only whether that call returned card data reaches the caller.
 */
package domain.cards

import eu.ralnovik.android.data.models.Card
import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.repositories.cards.CardsRepository

class CardCheckUseCase constructor(
    private val repository: CardsRepository
) {

    suspend fun checkCard( useExtendedCard: Boolean,
                            cardId: String,
                            cardNumber: String,
                            cardExpire: String,
                            cardSecurityCode : String ) : ResponseWrapper<Boolean> {
        val wrapper: ResponseWrapper<Card> = if( !useExtendedCard )repository.refreshCard( cardId, cardNumber, cardSecurityCode )
        else repository.refreshCardDetails( cardId, cardNumber, cardExpire, cardSecurityCode )

        // Nothing else from the repository wrapper is passed on; a null card gives false.
        return ResponseWrapper( wrapper.data != null )
    }

}
