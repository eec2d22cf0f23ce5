/*
 * Carries an optional list of NetworkError entries, null by default.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateProfileCoverResponse(
    val errors: List<NetworkError>? = null
)
