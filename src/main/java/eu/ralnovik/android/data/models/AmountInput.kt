/*
 * JSON request model with a required amount and a currency that defaults to EUR.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AmountInput(
    val value: Double,
    val currency: String = "EUR"
)
