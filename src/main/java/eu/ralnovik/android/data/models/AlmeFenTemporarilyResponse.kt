/*
 * Carries an optional list of NetworkError entries read from the errors key.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlmeFenTemporarilyResponse(
    val errors: List<NetworkError>? = null,
)
