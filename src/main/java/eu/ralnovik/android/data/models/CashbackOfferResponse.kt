/*
 * Wraps the list of cashback offers, defaulting to an empty list.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CashbackOfferResponse(
    val cashbackOffers: List<CashbackOffer> = listOf(),
)
