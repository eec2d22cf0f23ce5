/*
 * Money value from the network: a numeric amount and its currency.
 */
package eu.ralnovik.android.homeParent.lasttransactions.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Amount(

    val value: Double,

    val currency: Currency
)
