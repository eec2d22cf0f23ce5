/*
 * Holds the four card fields of a response body, all nullable and defaulting to null.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VirtualCardPanBodyResponse(
    val card_name: String? = null,
    var card_pan: String? = null,
    var card_exp_date: String? = null,
    val card_cvc2: String? = null
)
