/*
 * Moshi JSON model holding an optional requestMoney payload, null by default.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MoneyRequestResponse(
    val requestMoney: RequestMoneyData? = null
)
