/*
 * Card setup result holding an optional card and nullable errors, defaulting to an empty list.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetupCard(
    val card: Card? = null,
    val errors: List<NetworkError>? = listOf()
)
