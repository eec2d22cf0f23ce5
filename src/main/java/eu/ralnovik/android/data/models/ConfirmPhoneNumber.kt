/*
 * Moshi-parsed pair of an access token and network errors, defaulting to empty.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConfirmPhoneNumber(
    val accessToken: String,
    val errors: List<NetworkError> = emptyList()
)
