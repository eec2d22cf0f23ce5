/*
 * Moshi JSON model holding an optional sendMoney payload, null by default.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MoneySendResponse(
    val sendMoney: SendMoneyData? = null
)
