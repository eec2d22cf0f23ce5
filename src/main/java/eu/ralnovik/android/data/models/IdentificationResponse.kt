/*
 * Server reply holding optional errors and an optional user, both defaulting to null.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IdentificationResponse(
    val errors: List<NetworkError>? = null,
    val user: Me? = null
)
