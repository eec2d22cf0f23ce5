/*
 * Fetches a card's number in two requests: first a URL for cardId, then the number read from that
 * URL and formatted by VirtualCardPanUseCase.
 */
package app.cards2

import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.models.VirtualCardPanResponse

class PanFetchLambda(private val useCase: VirtualCardPanUseCase, private val cardId: String) {

    suspend operator fun invoke(): ResponseWrapper<VirtualCardPanResponse> {
        val response = useCase.cardsRepository.remoteDataSource.getUrlToGetPan(cardId)
        // If the URL is missing at either level, the call returns the URL request's errors with no
        // data.
        val urlData = response.data ?: return ResponseWrapper(errors = response.errors)
        val url = urlData.url ?: return ResponseWrapper(errors = response.errors)
        val finalResponse = useCase.fetchFormattedPan(url)
        if (finalResponse != null) {
            return finalResponse
        }
        return ResponseWrapper(errors = response.errors)
    }
}
