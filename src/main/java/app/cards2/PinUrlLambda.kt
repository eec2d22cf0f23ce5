/*
 * Fetches a card's PIN in two requests: a URL for cardId, then the PIN read from that URL.
 */
package app.cards2

import eu.ralnovik.android.data.models.ResponseWrapper

class PinUrlLambda(private val useCase: CardsRepositoryHolder, private val cardId: String) {

    /**
     * The return type is star-projected because success returns the PIN call's own wrapper, while
     * each failure builds a String-typed one.
     */
    suspend operator fun invoke(): ResponseWrapper<*> {
        val response = useCase.cardsRepository.remoteDataSource.getUrlToGetPin(cardId)
        val urlData = response.data ?: return ResponseWrapper<String>(errors = response.errors)
        val url = urlData.url ?: return ResponseWrapper<String>(errors = response.errors)

        val data = useCase.cardsRepository.remoteDataSource.getVirtualCardPin(url)
        if (data != null) {
            return data
        } else {
            return ResponseWrapper<String>(errors = response.errors)
        }
    }
}
