/*
 * Response carrying an optional user and optional network errors, both defaulting null.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProofResponse(
    val user: Me? = null,
    val errors: List<NetworkError>? = null,
)
