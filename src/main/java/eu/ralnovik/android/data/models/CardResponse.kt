/*
 * Holds a fetched card or the errors returned instead, both defaulting to null.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CardResponse(
    val card: Card? = null,
    val errors: List<NetworkError>? = null,
)
