/*
 * Wraps an optional AlmeFenTemporarilyResponse under the almeFenTemporarily JSON key.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlmeFenTemporarilyDataResponse(
    val almeFenTemporarily: AlmeFenTemporarilyResponse? = null,
)
