/*
 * Models a card response with an optional nested body plus the same four nullable card fields.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VirtualCardPanResponse(
    val body: VirtualCardPanBodyResponse? = null,
    val card_name: String? = null,
    var card_pan: String? = null,
    var card_exp_date: String? = null,
    val card_cvc2: String? = null
)
