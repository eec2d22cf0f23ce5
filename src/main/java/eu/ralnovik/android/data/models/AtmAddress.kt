/*
 * Holds an ATM's address as five nullable strings, each defaulting to null when absent from JSON.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AtmAddress(
    val name: String? = null,
    val address: String? = null,
    val zipcode: String? = null,
    val city: String? = null,
    val country: String? = null
)
