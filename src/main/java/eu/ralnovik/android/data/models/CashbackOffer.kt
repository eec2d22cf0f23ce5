/*
 * Holds one cashback offer as read from JSON; every property is optional and defaults to null,
 * except isConsumed, which defaults to false.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

/**
 * Moshi builds this adapter from the annotation, and keys missing from the JSON keep their
 * defaults.
 */
@JsonClass(generateAdapter = true)
data class CashbackOffer(
    val name: String? = null,
    val url: String? = null,
    val cashbackRate: Float? = null,
    val channel: CashbackChannel? = null,
    val description: String? = null,
    val brand: CashbackBrand? = null,
    val minAmount: Float? = null,
    val maxAmount: Float? = null,
    val pictureUrl: String? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val isConsumed: Boolean = false,
    val legalTerms: String? = null,
    val status: String? = null,
    val maxPerUser: Int? = null,
)
