/*
 * Card plus error list, defaulting errors to an empty list.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetupExpiredCard(
    val card: Card? = null,
    val errors: List<NetworkError>? = emptyList(),
)
