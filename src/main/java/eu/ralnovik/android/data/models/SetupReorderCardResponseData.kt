/*
 * Holds a reorder-card result: an optional card and an optional error list, both nullable.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetupReorderCardResponseData(
    val card: Card? = null,
    val errors: List<NetworkError>? = emptyList(),
)
