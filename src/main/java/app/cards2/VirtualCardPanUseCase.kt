/*
 * Fetches a card's number and expiry from a given URL and rewrites both for display, at the top
 * level and inside body. It returns them in a new wrapper.
 */
package app.cards2

import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.models.VirtualCardPanResponse
import eu.ralnovik.android.data.repositories.cards.CardRepository2

class VirtualCardPanUseCase(
    val cardsRepository: CardRepository2,
) {

    suspend fun fetchFormattedPan(url: String): ResponseWrapper<VirtualCardPanResponse>? {
        val response = cardsRepository.remoteDataSource.getVirtualCardPan(url)
        if (response.data != null) {
            // The card number is split into groups of four and rejoined with single spaces; a null
            // card_pan stays null.
            val pan = response.data?.card_pan?.let {
                // For example, "1234567812345678" becomes "1234 5678 1234 5678". A length not
                // divisible by four leaves a short last group, so "12345" becomes "1234 5".
                it.chunked(4)
                    .joinToString(" ")
            }
            response.data!!.card_pan = pan

            val bodyData = response.data!!.body
            val bodyPan = response.data!!.body?.card_pan?.let {
                it.chunked(4)
                    .joinToString(" ")
            }
            bodyData?.card_pan = bodyPan

            // Only a value of exactly 10 characters is reformatted; a value of any other length,
            // or a null, is left as it is.
            if ((response.data!!.card_exp_date?.length ?: 0) == 10) {
                // Expiry format is yyyy-mm-dd.
                val month = response.data!!.card_exp_date?.substring(5, 7)
                val year = response.data!!.card_exp_date?.substring(2, 4)

                // From "YYYY-MM-DD", characters 5–6 give MM and characters 2–3 give YY, so the
                // result reads "MM/YY".
                response.data!!.card_exp_date = "$month/$year"
            }

            if (response.data!!.body?.card_exp_date?.length == 10) {
                // Expiry format is yyyy-mm-dd.
                response.data!!.body?.let {
                    val month = response.data!!.body?.card_exp_date?.substring(5, 7)
                    val year = response.data!!.body?.card_exp_date?.substring(2, 4)
                    it.card_exp_date = "$month/$year"
                }
            }

            // The new wrapper carries only the edited data, not the original response's errors.
            return ResponseWrapper(response.data)
        } else {
            return ResponseWrapper(errors = response.errors)
        }
    }
}
